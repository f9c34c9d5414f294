/*
 * Animation-end callback that takes the header bar's status bar out of layout with GONE and then
 * asks the bar to lay itself out again.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

import com.tencent.qqbus.abus.common.ui.AnimationEndCallback;

class HideRightViewCallback implements AnimationEndCallback {
    final QQHeaderBar headerBar;

    HideRightViewCallback(QQHeaderBar headerBar) {
        this.headerBar = headerBar;
    }

    @Override
    public void onFinished() {
        headerBar.statusBar.setVisibility(View.GONE);
        headerBar.requestLayout();
    }
}
