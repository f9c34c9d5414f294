/*
 * Receives the end of a camera animation, either finished or cancelled.
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface CameraCallback
{

    public abstract void onFinish();

    public abstract void onCancel();
}
