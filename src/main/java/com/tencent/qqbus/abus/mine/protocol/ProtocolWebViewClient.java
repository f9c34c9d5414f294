/*
 * WebViewClient installed on WebViewActivity's web view. It holds that activity, and when a page
 * finishes it does only the default WebViewClient handling.
 */
package com.tencent.qqbus.abus.mine.protocol;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    ProtocolWebViewClient(final WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
