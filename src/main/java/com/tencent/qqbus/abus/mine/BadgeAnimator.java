package com.tencent.qqbus.abus.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqbus.abus.AnimationIds;

/**
 * Shows a count badge with a zoom-in and hides it with a zoom-out that ends in GONE.
 */
final class BadgeAnimator {
    static void show(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), AnimationIds.zoom_in));
    }

    static void hide(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimationIds.zoom_out);
        animation.setAnimationListener(new HideViewAnimationListener(view));
        view.startAnimation(animation);
    }
}
