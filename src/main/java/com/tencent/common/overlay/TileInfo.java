package com.tencent.common.overlay;

import com.tencent.common.proto.message.PageRange;

/**
 * Current status of a layer.
 */
public class TileInfo {

    public PageRange coordinate;

    public float scale;

    // Reference of the owner.
    final OverlayBase overlay;

    public TileInfo(OverlayBase info) {
        this.overlay = info;
    }
}
