package com.tencent.common.map.tencent;

/**
 * Used by animated camera moves; the caller's Runnable runs only from a(), and a null Runnable is
 * skipped.
 */
class MapAnimationCallback implements com.tencent.tencentmap.mapsdk.maps.j {

	final TencentMapAdapter owner;
	final Runnable callback;

	MapAnimationCallback(TencentMapAdapter owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void a() {
		if (callback != null) {
		    callback.run();
		}
		
	}

	@Override
	public void b() {
		
	}

}
