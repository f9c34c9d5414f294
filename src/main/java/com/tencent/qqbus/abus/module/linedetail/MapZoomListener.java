/*
 * On every tile change it records whether the scale is at least 16, shows the overlays when it is
 * and hides the route line when not, and when zoomed in also posts a NoopRunnable to the main
 * looper.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;

class MapZoomListener implements OverlayListener {
    /* package */ final BusLineMapController controller;

    /* package */ MapZoomListener(BusLineMapController controller) {
        this.controller = controller;
    }

    @Override
    public void onTileChanged(TileInfo tile) {
        float scale = tile.scale;
        this.controller.zoomedIn = scale >= 16.0F;
        if (this.controller.zoomedIn) {
            (new Handler(Looper.getMainLooper())).post(new NoopRunnable(this));
        }

        this.controller.setOverlayVisible(this.controller.zoomedIn);
    }


}
