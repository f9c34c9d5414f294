/*
 * Handles a tap on the focus tip: it reads the tip view's current height, stores a true flag under
 * a fixed key in the image cache manager, then runs a 200 ms height animation whose end hides the
 * tip.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.qqbus.abus.common.ui.ViewHeightAnimator;

class FocusTipsClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    FocusTipsClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int height = page.focusTipView.getHeight();
        ImageCacheManager.getInstance().put("LINE_STATION_HAS_SHOW_SET_FOCUS_STOP_TIPS", Boolean.valueOf(true));
        ViewHeightAnimator.animate(page.focusTipView, height, height, 200, new FocusTipsAnimationListener(this));
    }
}
