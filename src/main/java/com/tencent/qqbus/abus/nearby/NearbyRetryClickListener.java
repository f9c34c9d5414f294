/*
 * On click, sends message 1 to the page handler, but only when cityStatus is positive and canRetry
 * is set; otherwise the click does nothing.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;

class NearbyRetryClickListener implements View.OnClickListener {
    final NearbyPage page;

    NearbyRetryClickListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.cityStatus > 0 && page.canRetry) {
            page.handler.sendMessage(page.handler.obtainMessage(1));
        }
    }
}
