/*
 * Declares a callback that receives the current TileInfo when the tile changes.
 */
package com.tencent.common.overlay;

public interface OverlayListener {

    void onTileChanged(TileInfo current);
}
