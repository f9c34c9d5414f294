package com.tencent.qqbus.abus.nearby;

import com.tencent.tencentmap.mapsdk.maps.model.t;

/**
 * Implements every callback of t by returning false and doing nothing else, for use wherever a t
 * is required.
 */
public class NoOpMapGestureListener implements t {

    @Override
    public boolean b(float v, float v2) {
        return false;
    }

    @Override
    public boolean c(float v, float v2) {
        return false;
    }

    @Override
    public boolean d(float v, float v2) {
        return false;
    }

    @Override
    public boolean e(float v, float v2) {
        return false;
    }

    @Override
    public boolean f(float v, float v2) {
        return false;
    }
    
    @Override
    public boolean g(float v, float v2) {
        return false;
    }

    @Override
    public boolean a(float v, float v2) {
        return false;
    }
}
