/*
 * Background thread that sleeps 30 seconds, or less if interrupted. It then has DeviceStat write
 * its counters to a file, read them back and upload them. Any exception ends the run silently.
 */
package com.tencent.stat;

import java.util.Map;

class DelayedCollector extends Thread{
	
	final DeviceStat owner;
	
	DelayedCollector(DeviceStat owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void run(){
		try{
			sleep(30000);
		}
		catch(InterruptedException e){
			
		}
		try{
			owner.writeNetstat();
			owner.collecting = true;
			Map data1 = owner.readNetstat();
			owner.collecting = false;
			owner.uploadNetstat(data1);
		}
		catch(Exception e){
			
		}
	}
	
}
