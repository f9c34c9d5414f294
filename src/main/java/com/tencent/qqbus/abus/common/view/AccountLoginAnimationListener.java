/*
 * Closes the login popup's window only once its slide-out animation ends, so the panel stays on
 * screen while it slides away.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.animation.Animation;

class AccountLoginAnimationListener implements Animation.AnimationListener {
    final AccountLoginPopup popup;
    
    AccountLoginAnimationListener(AccountLoginPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	// Reaches the package-private popupWindow field directly.
    	popup.popupWindow.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
