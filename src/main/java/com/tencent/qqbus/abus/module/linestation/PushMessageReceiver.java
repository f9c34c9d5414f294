/*
 * Listens for events and forwards push intents to the page's header bar as a notice.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Intent;

import com.tencent.common.location.EventListener;

class PushMessageReceiver implements EventListener {
    final BusLineStationPage page;

    PushMessageReceiver(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // Data must be a non-null Intent, or the cast or getAction throws; intents with any other
        // action are ignored.
        Intent intent = (Intent) data;
        if ("ACTION_PUSH_MESSAGE_TO_TITLE_BAR".equals(intent.getAction())) {
            page.headerBar.showNotice(intent);
        }
    }
}
