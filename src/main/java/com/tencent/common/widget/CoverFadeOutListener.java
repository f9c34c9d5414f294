package com.tencent.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the cover of the {@link QQMenu} once it has faded out.
 */
class CoverFadeOutListener implements Animation.AnimationListener {
    private final QQMenu menu;

    CoverFadeOutListener(QQMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
