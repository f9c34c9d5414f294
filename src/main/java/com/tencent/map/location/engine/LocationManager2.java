/*
 * Process-wide singleton that passes start, authentication, stop and state queries to one
 * LocationEngine, fetched once when the class loads and shared by every caller.
 */
package com.tencent.map.location.engine;

import android.content.Context;

public class LocationManager2 {
	private static LocationEngine locator;
	private static LocationManager2 instance;

	static {
		locator = LocationEngine.getInstance();
	}	

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static LocationManager2 getInstance() {
		if (instance == null) {
			instance = new LocationManager2();
		}
		return instance;
	}

	public boolean start(Context context, LocationRequest request) {
		return locator.start(context, request);
	}

	public boolean authenticate(String key, String url) {
		return locator.authenticate(key, url);
	}

	public void stop() {
		locator.stop();
	}

	public LocationResult getState() {
		return locator.getState();
	}
}
