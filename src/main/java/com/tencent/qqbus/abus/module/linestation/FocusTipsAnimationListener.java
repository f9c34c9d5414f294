/*
 * Animation-end callback that reaches the page through its parent listener and hides the focus tip
 * view with GONE, so it stops taking layout space.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.qqbus.abus.common.ui.AnimationEndCallback;

class FocusTipsAnimationListener implements AnimationEndCallback {
    final FocusTipsClickListener parent;

    FocusTipsAnimationListener(FocusTipsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.page.focusTipView.setVisibility(View.GONE);
    }
}
