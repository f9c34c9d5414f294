/*
 * Handles the menu's slide-in: the card cache is refreshed as the animation starts, and at its end
 * the cache is cleared and the animation guard reset so the menu can be hidden again.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final StationMenu menu;

    ShowAnimationListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menu.menuCard.updateCache();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.animation = null;
        menu.menuCard.clearCache();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
