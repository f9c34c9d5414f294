/*
 * Opens the in-app web view on the help page when the help row is tapped, passing the title and
 * URL as the EXTRA_TITLE and EXTRA_URL extras.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.qqbus.abus.mine.protocol.WebViewActivity;

class HelpClickListener implements View.OnClickListener {
    final SettingPage page;

    HelpClickListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_TITLE", "使用帮助");
        intent.putExtra("EXTRA_URL", "http://support.example/touch/product/gongjiao_platform_app.html?ADTAG=veda.gongjiao.app&tj_src=app");
        // The page is an activity, so it serves as the Context for this explicit intent.
        intent.setClass(page, WebViewActivity.class);
        page.startActivity(intent);
    }
}
