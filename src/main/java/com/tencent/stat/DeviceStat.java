/*
 * Gathers named usage counters and device details and posts them over HTTP. Callers bump counters
 * through count or increment, which synchronize on the shared instance. startCollect fills the
 * device fields and starts a DelayedCollector, which calls writeNetstat, readNetstat and
 * uploadNetstat in that order. The counters pass through netstat1.dat, which is deleted after
 * reading, and are sent along with the device fields as name-value pairs.
 */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.nettrace.HttpClient;
import com.tencent.nettrace.NetContext;
import com.tencent.util.StreamUtil;
import com.tencent.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DeviceStat {	
	public String imsi;
	public String model;

	
	public String sdk;

	public String release;

	public String device;

	public String brand;

	public String fingerprint;

	public String mapVersion;
	
	public String networkVersion;
	
	public String city;
	
	/**
	 * Counter name to Integer total, changed only under this object's monitor in increment and
	 * read under it in writeNetstat.
	 */
	private Map counts = new HashMap();



	/**
	 * The null check is not synchronized; the static field is set at class load, so the branch
	 * runs only if the field was set to null.
	 */
	public static DeviceStat getInstance(){
		if(instance==null)
			instance = new DeviceStat();
		return instance;
	}
	
	/**
	 * True only while DelayedCollector reads the file back.
	 */
	boolean collecting = false;
	
	public static DeviceStat instance = new DeviceStat();
	
	private DeviceStat(){
		
	}
	
	/**
	 * Device fields are loaded on the caller's thread before the collector starts; each call
	 * starts another collector thread.
	 */
	public void startCollect(){
		
		loadDeviceInfo();
		
		Thread t = new DelayedCollector(this);
		t.start();
	}
	
	private void loadDeviceInfo(){
		TelephonyManager tm = (TelephonyManager)
		NetContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Any failure reading the subscriber ID leaves imsi null.
		try {
			imsi = tm.getSubscriberId();
		}
		catch (Exception e) {
			
		}
		model = Build.MODEL;
		sdk = Build.VERSION.SDK;
		release = Build.VERSION.RELEASE;
		device = Build.DEVICE;
		brand = Build.BRAND;
		fingerprint = Build.FINGERPRINT;
		PackageManager manager = NetContext.getContext().getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(NetContext.getContext().getPackageName(), 1);
			// mapVersion stays null when the package lookup fails.
			if (null != info) {
				mapVersion = "Android " + info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		city = NetContext.getChannelId();
		
		networkVersion = "1.2.12";
	}

	private void addDeviceParams(List nvps) {
		nvps.add(new BasicNameValuePair("IMSI", imsi));
		nvps.add(new BasicNameValuePair("MODEL", model));
		nvps.add(new BasicNameValuePair("SDK", sdk));
		nvps.add(new BasicNameValuePair("RELEASE", release));
		nvps.add(new BasicNameValuePair("DEVICE", device));
		nvps.add(new BasicNameValuePair("BRAND", brand));
		nvps.add(new BasicNameValuePair("FINGERPRINT", fingerprint));
		nvps.add(new BasicNameValuePair("MAP_VERSION", mapVersion));
		nvps.add(new BasicNameValuePair("NETWORK_VERSION", networkVersion));
		// Only CITY gets a fallback; other null fields are added with null values.
		nvps.add(new BasicNameValuePair("CITY", StringUtil.isEmpty(city) ? "UNKNOWN" : city));
	}

	/**
	 * File layout: a 4-byte count, then per entry a one-byte key length, the key bytes in the
	 * platform charset, a zero byte and a 4-byte value. The one-byte length matches
	 * StreamUtil.readString. counts is not reset, so the file holds the totals so far.
	 */
	final synchronized void writeNetstat() throws IOException{
		File file1 = StreamUtil.getFile("netstat1.dat");
		DataOutputStream dos1 = new DataOutputStream(new FileOutputStream(file1));
		dos1.writeInt(counts.size());
		for (Iterator iter = counts.keySet().iterator(); iter.hasNext();) {
			String ck = (String) iter.next();
			dos1.write(ck.getBytes().length);
			dos1.write(ck.getBytes());
			// the byte readNetstat skips
			dos1.write(0);
			dos1.writeInt(((Integer)counts.get(ck)).intValue());
		}
		dos1.close();
	}

	/**
	 * Reads the layout that writeNetstat writes, then deletes the file. A missing file makes the
	 * FileInputStream constructor throw FileNotFoundException.
	 */
	final Map readNetstat() throws IOException{
		Map data = new HashMap();

		File file1 = StreamUtil.getFile("netstat1.dat");
		DataInputStream dos1 = new DataInputStream(new FileInputStream(file1));
		int len1 = dos1.readInt();
		for(int i=0; i<len1; i++)
		{
			String ck = StreamUtil.readString(dos1);
			// one byte between key and value is skipped
			dos1.read();
			int cv = dos1.readInt();
			data.put(ck, cv);
		}
		dos1.close();
		file1.delete();
		return data;
	}
	
	/**
	 * Nothing is sent for an empty map. The body is the list's toString, bracketed name=value
	 * pairs joined by ", ", in the platform charset.
	 */
	void uploadNetstat(Map data) {
		if(data.size()==0)
			return;
		
		List nvps = new ArrayList();
		addDeviceParams(nvps);
		for (Iterator iter = data.keySet().iterator(); iter.hasNext();) {
			String category = (String) iter.next();
			int count = ((Integer)data.get(category)).intValue();
			nvps.add(new BasicNameValuePair(category, "" + count));
		}
		HttpClient.post("http://data.map.example/stat", "QQ Map Mobile", nvps.toString().getBytes());
		
	}

	public synchronized void increment(String key, int delta){
		int count = 0;
		// A missing key starts at 0; a negative delta decrements, and int overflow wraps.
		Integer c = (Integer)counts.remove(key);
		if(c!=null){
			count = c.intValue();
		}
		count+=delta;
		counts.put(key, count);
	}
	
	public static void count(String key){
		DeviceStat.getInstance().increment(key, 1);
	}
	
}
