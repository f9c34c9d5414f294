package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;
import android.os.Message;

/**
 * Receives screenshots (message 0) taken on the GL thread.
 */
class RenderHandler extends Handler {
    private final MapGLView view;
    Object lastScreenshot;

    RenderHandler(MapGLView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            lastScreenshot = msg.obj;
        }
    }
}
