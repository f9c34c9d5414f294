/*
 * Runs offline city downloads in a service and reports their changes to the UI. The binder built
 * in onCreate is returned to every client. startDownload, pauseDownload and deleteDownload look
 * the city up in CityDownloadManager and drive one c instance per adCode, created lazily and
 * cached in downloadManagers. As an implementation of b, the service overrides two a methods that
 * write progress or status into CityDownloadManager and send the local DOWNLOAD_DATA_CHANGE
 * broadcast that CityDownloadActivity listens for. onDestroy shuts down every cached instance.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.util.Logger;
import com.tencent.tencentmap.mapsdk.maps.b.a;
import com.tencent.tencentmap.mapsdk.maps.b.b;
import com.tencent.tencentmap.mapsdk.maps.b.c;

import java.util.HashMap;
import java.util.Iterator;

public class ServiceOffline extends Service implements b
{
	private OfflineServiceImpl binder;
	/**
	 * Keyed by adCode. An entry stays until its state callback reports index 1 or the service is
	 * destroyed.
	 */
	private HashMap downloadManagers = new HashMap();

	@Override
	public void onCreate()
	{
	    super.onCreate();
	    this.binder = new OfflineServiceImpl(this);
	    initManager();
	}
	
    private void initManager()
	{
    	 // Loads the cities with the application context, so that findCity can resolve adCodes in
    	 // the download methods.
    	 CityDownloadManager.getInstance().refreshCities(this.getApplicationContext());
	}
    
    @Override
    public IBinder onBind(Intent intent)
    {
	return this.binder;
    }

    public void startDownload(String adCode) {
    	a data = CityDownloadManager.getInstance().findCity(adCode);
    	// An unknown adCode, for which findCity returns null, is ignored.
    	if (data != null) {
    		c downloadManager = getDownloadManager(adCode);
    		downloadManager.d();
    		downloadManager.b(data.a);
	    	downloadManager.a((b) null);
    	}
    }

	private c getDownloadManager(String adCode) {
		// A new instance is created, and a() run on it, only the first time an adCode is used.
		// a(this) runs on every lookup, so a reused instance is given this service again.
		c downloadManager = (c) downloadManagers.get(adCode);
		if (downloadManager == null) {
			Logger.info("dev", "new download manager");
			downloadManager = new c(getApplicationContext());
			downloadManager.a();
			downloadManagers.put(adCode, downloadManager);
		}
		downloadManager.a(this);
		return downloadManager;
	}
    
    final void pauseDownload(String adCode) {
    	a data = CityDownloadManager.getInstance().findCity(adCode);
    	if (data != null) {
    		c downloadManager = getDownloadManager(adCode);
    		downloadManager.a(data.a);
    		downloadManager.c();
    	}
    }
    
    public void deleteDownload(String adCode) {
    	a data = CityDownloadManager.getInstance().findCity(adCode);
    	Logger.info("dev", "delete download");
    	if (data != null) {
    		c downloadManager = getDownloadManager(adCode);
    		if (downloadManager != null) {
    			Logger.info("dev", "delete download " + adCode);
    			downloadManager.d();
	    		downloadManager.b(data.a);
	    		downloadManager.a(data);
	    		downloadManager.a((b) null);
    		}
    	}
    }

    @Override
    public void a(int state, String adcode, long downloadedData, long totalData)
    {
    	Logger.info("dev", "on download " + adcode + " byte " + totalData);
    	// Writes the downloaded and total bytes into CityDownloadManager, then broadcasts so that
    	// an open CityDownloadActivity refreshes.
    	CityDownloadManager.getInstance().updateProgress(adcode, downloadedData, totalData);
    	this.broadcastDataChange();
    }

	@Override
	public void a(int state, String adcode, int index)
	{
		Logger.info("dev", "on update " + adcode + " state " + index);
		// Stores the state index, drops the cached instance when the index is 1, then broadcasts.
		CityDownloadManager.getInstance().updateStatus(adcode, index);
		releaseManager(adcode, index);
		this.broadcastDataChange();
	}

	private void releaseManager(String adcode, int index) {
		if (index == 1) {
			// The entry is removed before b() is called, so a later startDownload for the same
			// adCode builds a fresh instance.
			c downloadManager = (c) downloadManagers.get(adcode);
    		downloadManagers.remove(adcode);
    		if (downloadManager != null) {
    			downloadManager.b();
    		}
		}
	}
	
	private void broadcastDataChange() {
		// A local broadcast carrying the action that CityDownloadActivity registers for. It stays
		// inside this app's process.
		Intent intent = new Intent("DOWNLOAD_DATA_CHANGE");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	@Override
	public void onDestroy()
	{
		// Calls d and then b on every cached instance before the map is cleared.
		for (Iterator iterator = downloadManagers.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			c downloadManager = (c) downloadManagers.get(key);
			downloadManager.d();
			downloadManager.b();
		}
		downloadManagers.clear();
		super.onDestroy();
	}

}
