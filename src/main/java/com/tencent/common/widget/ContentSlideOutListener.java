/*
 * Listener whose only work is at animation end, when it sets the whole QQMenu to GONE after its
 * content has slid out.
 */
package com.tencent.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the {@link QQMenu} once its content has slid out.
 */
class ContentSlideOutListener implements Animation.AnimationListener {
    private final QQMenu menu;

    ContentSlideOutListener(QQMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the end so the slide-out stays visible while it plays.
        menu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
