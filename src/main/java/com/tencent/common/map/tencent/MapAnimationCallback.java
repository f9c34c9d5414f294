package com.tencent.common.map.tencent;

/**
 * Used by animated camera moves; the caller's Runnable runs only from onFinish(), and a null Runnable is
 * skipped.
 */
class MapAnimationCallback implements com.tencent.tencentmap.mapsdk.maps.CameraCallback {

	final TencentMapAdapter owner;
	final Runnable callback;

	MapAnimationCallback(TencentMapAdapter owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		if (callback != null) {
		    callback.run();
		}
		
	}

	@Override
	public void onCancel() {
		
	}

}
