/*
 * When run, posts message 3 carrying the center to the page handler 1500 ms later, but only if the
 * moveable flag was true and the page is in expandedMode.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.proto.message.PageRange;

class DelayedBubbleTask implements Runnable {
    final NearbyPage page;
    final boolean visible;
    final PageRange info;

    DelayedBubbleTask(NearbyPage page, boolean moveable, PageRange center) {
        this.page = page;
        this.visible = moveable;
        this.info = center;
    }

    @Override
    public void run() {
        // expandedMode is read at run time, not when the task is created.
        if (visible && page.expandedMode) {
            page.handler.sendMessageDelayed(page.handler.obtainMessage(3, info), 1500);
        }
    }
}
