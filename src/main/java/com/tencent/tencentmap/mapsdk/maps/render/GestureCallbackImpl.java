package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Routes taps from the gesture stack to the map view.
 */
class GestureCallbackImpl extends DefaultGestureListener {
    private final MapGLView view;

    GestureCallbackImpl(MapGLView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return view.onTapInternal(x, y);
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return view.onSingleTap(x, y);
    }
}
