/*
 * Listener contract that takes an event registration and an update notification.
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface MapLoadListener
{
	public void addListener(MapEvent event);

	public abstract void onUpdate();
}
