/*
 * Singleton provider whose start and stop do nothing. Its getLocation returns a field that is
 * never assigned here, so it reports null; installing it with setProvider leaves listeners without
 * updates.
 */
package com.tencent.qqbus.abus.common.location;

public class NullLocationProvider extends LocationProvider {
	private static NullLocationProvider instance = new NullLocationProvider ();
	public static NullLocationProvider getInstance() {
		return instance;
	}
	private NullLocationProvider() {}
	@Override
	public void start() {
	}
	@Override
	public void stop() {
	}
	private LocationInfo location;
	@Override
	public LocationInfo getLocation() {
		return location;
	}
}
