package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Held by TencentMapCore, which releases it on destroy; nothing in this build creates one.
 */
public class GroundOverlay {
    public void release() {
    }
}
