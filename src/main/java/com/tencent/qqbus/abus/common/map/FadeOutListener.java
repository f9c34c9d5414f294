/*
 * Hides the owning WKMapView's loading view when its fade-out ends, because an alpha animation
 * alone leaves the view showing again once it finishes.
 */
package com.tencent.qqbus.abus.common.map;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class FadeOutListener extends AnimationListenerAdapter {
    final WKMapView owner;
    FadeOutListener(WKMapView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.loadingView.setVisibility(View.GONE);
    }
}
