/*
 * Generic web page screen. onCreate sets up the header and WebView, then handleIntent reads
 * EXTRA_TITLE and EXTRA_URL from the intent. It sets the header text when a title is present and
 * loads the given URL, or a fixed default page when the URL is empty. onNewIntent repeats this
 * when the instance is reused. Back from the header button, the device key or the web view's key
 * listener first steps back through the page history, and closes the screen only when there is no
 * history left.
 */
package com.tencent.qqbus.abus.mine.protocol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.common.telephony.DeviceModelFlags;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;

/**
 * 公共webView页
 * intent中需要的字段：
 * 1. <code>EXTRA_TITLE</code> ： Url所指向页面的标题.
 * 2. <code>EXTRA_URL</code> ： 要加载的Url地址.
 * 如果URL为空，默认加载：http://wk.map.example/rtbus_proto.html
 */
public class WebViewActivity extends MineBaseActivity {

    private String title;

    private String url;

    WebView webView;

    private QQHeaderBar headerBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.abus_mine_protocol);
        getWindow().setBackgroundDrawable(null);
        // initViews must run before handleIntent, which uses headerBar and webView.
        this.initViews();
        this.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves the current title and page unchanged.
        if (intent == null) {
            return;
        }
        this.title = intent.getStringExtra("EXTRA_TITLE");
        this.url = intent.getStringExtra("EXTRA_URL");

        // An empty title keeps whatever header text is already shown.
        if (!StringUtils.isEmpty(this.title)) {
            headerBar.setCenterText(this.title);
        }
        if (!StringUtils.isEmpty(this.url)) {

            webView.loadUrl(this.url);

        }
        else {
            webView.loadUrl("http://wk.map.example/rtbus_proto.html");
        }
    }

    private void initViews() {
        headerBar = (QQHeaderBar) findViewById(Id.abus_headerbar_protocol);
        headerBar.setLeftClickListener(new WebViewBackListener(this));

        webView = (WebView) findViewById(Id.abus_mine_protocol_webview);
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // Renders the web view with a software layer; setLayerType exists from API 11.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // Removes the JavaScript bridge object registered under this name from the page's
            // scope; the method exists from API 11.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // On devices where the isGtI9300 flag is true, the app cache stays off and the default
        // cache mode is kept.
        if (!DeviceModelFlags.isGtI9300) {
            webSettings.setAppCacheEnabled(true);
            // Uses cached resources when they exist, even if expired, and goes to the network only
            // otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setOnKeyListener(new WebViewKeyListener(this));
    }

    @Override
    public void finishPage() {
        // Steps back one page when there is history, so the activity closes only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            this.returnToMainPage((String)null);
            super.finishPage();
        }
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }
}
