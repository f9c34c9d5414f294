/*
 * Changes the visibility of the page's no-realtime-info tips when the close button wired in
 * initStatusViews is clicked; updateStatusText resets it on the next refresh.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class HideNoRtInfoClickListener implements View.OnClickListener {
    final LineStationPage page;

    HideNoRtInfoClickListener(LineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.noRtInfoTips.setVisibility(8);
    }
}
