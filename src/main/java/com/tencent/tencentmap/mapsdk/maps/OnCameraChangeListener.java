/*
 * Receives the camera position; TencentMapCore.setOnCameraChangeListener hands the listener to its
 * camera proxy.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public interface OnCameraChangeListener
{
	/**
	 * 移动地图后执行
	 * @param cameraPosition 位置
	 */
    public abstract void onCameraChange(CameraPosition cameraPosition);	
}
