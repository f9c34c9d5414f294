/*
 * Interface with no methods, accepted by MapLoadListener.addListener.
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface MapEvent
{
}
