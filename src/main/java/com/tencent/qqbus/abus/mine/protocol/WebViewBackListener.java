/*
 * Header left-button handler for WebViewActivity; each click calls finishPage(), which steps back
 * through the page history before closing.
 */
package com.tencent.qqbus.abus.mine.protocol;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackListener(final WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPage();
    }
}
