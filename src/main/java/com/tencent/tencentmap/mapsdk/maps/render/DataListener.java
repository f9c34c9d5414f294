/*
 * Single callback that hands over a byte array; MapRenderView stores it as map parameters.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface DataListener {
    void onData(byte[] param0);
}
