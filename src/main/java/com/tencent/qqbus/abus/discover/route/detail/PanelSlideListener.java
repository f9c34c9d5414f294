/*
 * Turns slide offsets from the sliding panel into header or title switches on BusRouteDetailPage;
 * the other overrides only write a log line.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

import com.sothree.slidinguppanel.f;
import com.tencent.common.util.Logger;

class PanelSlideListener extends f {

    final BusRouteDetailPage page;

    PanelSlideListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void a(View view, float offset) {
        Logger.info("BusRouteDetailPage", "onPanelSlide" + offset);
        // While panelOffset is -1, the event only stores its offset. After that, a rising offset
        // switches to the header and a falling one to the title; 0.2 then 0.5 calls
        // switchToHeader, and an equal offset does nothing.
        if (this.page.panelOffset != -1.0F) {
            if (offset > this.page.panelOffset) {
                this.page.switchToHeader();
            } else if (offset < this.page.panelOffset) {
                this.page.switchToTitle();
            }
        }

        this.page.panelOffset = offset;
    }

    @Override
    public void a(View view) {
        Logger.info("BusRouteDetailPage", "onPanelCollapsed");
    }

    @Override
    public void b(View view) {
        Logger.info("BusRouteDetailPage", "onPanelExpanded");
    }

    @Override
    public void c(View view) {
        Logger.info("BusRouteDetailPage", "onPanelAnchored");
    }

    @Override
    public void d(View view) {
        Logger.info("BusRouteDetailPage", "onPanelHidden");
    }
}
