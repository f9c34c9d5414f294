/*
 * Click listener that removes itself from the header bar's status bar, hides that bar, and then
 * starts the stored intent from the bar's context, in that order.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Intent;
import android.view.View;

class HeaderBarIntentListener implements View.OnClickListener {
    final QQHeaderBar headerBar;
    final Intent intent;

    HeaderBarIntentListener(QQHeaderBar bar, Intent intent) {
        headerBar = bar;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        headerBar.statusBar.setOnClickListener(null);
        headerBar.hideStatusBar();
        headerBar.context.startActivity(intent);
    }
}
