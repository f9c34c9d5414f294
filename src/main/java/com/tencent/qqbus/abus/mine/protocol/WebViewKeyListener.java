/*
 * Key listener on the web view that turns a back-key press into one step back in the page history.
 */
package com.tencent.qqbus.abus.mine.protocol;

import android.view.KeyEvent;
import android.view.View;

class WebViewKeyListener implements View.OnKeyListener {

    final WebViewActivity activity;

    WebViewKeyListener(final WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. With no history, returning false lets the key reach the
        // activity, whose onBackPressed calls finishPage().
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
