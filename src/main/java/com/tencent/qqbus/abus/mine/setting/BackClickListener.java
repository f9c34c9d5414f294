/*
 * Closes the settings page when the header bar's left button is tapped, by calling the page's
 * finishPage.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingPage page;

    BackClickListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishPage();
    }
}
