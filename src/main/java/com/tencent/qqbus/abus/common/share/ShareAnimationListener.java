/*
 * Listens to the slide-out animation started by ShareDialog.dismiss and closes the popup window
 * once the animation ends. This keeps the window visible until its content has slid away. Start
 * and repeat events are ignored.
 */
package com.tencent.qqbus.abus.common.share;

import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {
    final ShareDialog dialog;
    ShareAnimationListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.popupWindow.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
