/*
 * When the animation ends, this listener removes the animation from the view and sets the view
 * GONE. A hide animation therefore leaves the view out of layout rather than only invisible.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements android.view.animation.Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.setVisibility(8);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	HideViewAnimationListener(View view) {
		this.view = view;
	}

	final View view;
}
