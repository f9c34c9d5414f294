package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;

/**
 * The map view's handler on the thread that creates it; nothing is posted to it in this build.
 */
class RenderHandler extends Handler {

    RenderHandler(MapGLView view) {
    }
}
