package com.tencent.qqbus.abus.nearby;

import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;

/**
 * Implements every callback of TouchListener by returning false and doing nothing else, for use
 * wherever a TouchListener is required.
 */
public class NoOpMapGestureListener implements TouchListener {

    @Override
    public boolean onFling(float v, float v2) {
        return false;
    }

    @Override
    public boolean onScroll(float v, float v2) {
        return false;
    }

    @Override
    public boolean onSingleTap(float v, float v2) {
        return false;
    }

    @Override
    public boolean onTouchDown(float v, float v2) {
        return false;
    }

    @Override
    public boolean onTouchMove(float v, float v2) {
        return false;
    }
    
    @Override
    public boolean onTouchUp(float v, float v2) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float v, float v2) {
        return false;
    }
}
