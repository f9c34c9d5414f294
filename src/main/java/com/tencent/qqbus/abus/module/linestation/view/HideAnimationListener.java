/*
 * Handles the menu's slide-out. The card cache is refreshed as it starts. When it ends, the menu
 * is hidden, the animation guard is cleared so show can run again, the popup is dismissed and the
 * cache is cleared.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final StationMenu menu;

    HideAnimationListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menu.menuCard.updateCache();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.menuView.setVisibility(View.GONE);
        menu.animation = null;
        menu.popupWindow.dismiss();
        menu.menuCard.clearCache();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
