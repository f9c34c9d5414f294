/*
 * Declares an empty interface used as the handle for items on a TileLayer.
 */
package com.tencent.common.overlay;

public interface MapItem {
}
