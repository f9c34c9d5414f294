/*
 * Background thread started by NetContext.init. It registers with ServerListManager and starts
 * device statistics collection, logging and printing any exception so start-up failures stay in
 * this thread.
 */
package com.tencent.nettrace;

import com.tencent.b.serverlist.ServerListManager;
import com.tencent.stat.DeviceStat;

class NetContextInitThread extends Thread{
	
	final NetContext netContext;
	
	NetContextInitThread(NetContext netContext) {
		this.netContext = netContext;
	}
	
	@Override
	public void run() {
		try {
			ServerListManager.getInstance().register();
			DeviceStat.instance.startCollect();
		} catch (Exception e) {
			NetTracer.log("NetContextConstructor", "Exception");
			e.printStackTrace();
		}
	}

}
