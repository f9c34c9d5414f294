/*
 * Click listener that hides the owning header bar's status bar whenever the view it is attached to
 * is clicked.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final QQHeaderBar headerBar;

    BackButtonListener(QQHeaderBar headerBar) {
        this.headerBar = headerBar;
    }

    @Override
    public void onClick(View view) {
        headerBar.hideStatusBar();
    }
}
