/*
 * Reacts to the city-change broadcast by clearing the page's city check and zooming the page to
 * its current location.
 */
package com.tencent.qqbus.abus.nearby;

import android.content.Intent;

import com.tencent.common.location.EventListener;
import com.tencent.common.proto.message.PageRange;

class CitySelectReceiver implements EventListener {
    final NearbyPage page;

    CitySelectReceiver(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(int what, Object param) {
        // The param is treated as an Intent; the what code is not read.
        Intent intent = (Intent) param;
        String action = intent.getAction();
        if ("ACTION_SELECT_CITY_CHANGE".equals(action)) {
            PageRange center = page.getCurrentLocation();
            if (center != null) {
                // Runs only when getCurrentLocation returns a location; when it is null,
                // cityChecked keeps its value.
                page.cityChecked = false;
                page.zoomToLocation(center, true);
            }
        }
    }
}
