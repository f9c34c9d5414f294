/*
 * Runnable that reports a camera animation's outcome to a CameraCallback: run calls onFinish if
 * setResumed(true) was the last setting, otherwise onCancel.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.CameraCallback;

public class MapCallbackRunner implements Runnable {
    private CameraCallback callback = null;
    /**
     * Defaults to false, so running without setResumed reports cancellation; with a null callback,
     * run does nothing.
     */
    private boolean resumed = false;

    public MapCallbackRunner(CameraCallback cameraCallback) {
        this.callback = cameraCallback;
    }

    public void setResumed(boolean z) {
        this.resumed = z;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            if (this.resumed) {
                this.callback.onFinish();
            } else {
                this.callback.onCancel();
            }
        }
    }
}
