/*
 * Declares an empty class that TileInfo keeps as its owning overlay.
 */
package com.tencent.common.overlay;

public class OverlayBase {
}
