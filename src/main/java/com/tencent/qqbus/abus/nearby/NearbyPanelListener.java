package com.tencent.qqbus.abus.nearby;

import com.tencent.common.wfwidget.PanelListener;

class NearbyPanelListener implements PanelListener {
    final NearbyPage page;

    NearbyPanelListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onExpand() {
        // Repeats the UI changes from onStartExpand but sends no notification. Opening is reported
        // once, at expansion start.
        page.mapButtonsPanel.fadeOut();
        page.searchButtonPanel.show();
    }

    @Override
    public void onCollapse() {
        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelClosed();
        }
    }

    @Override
    public void onStartExpand() {
        page.mapButtonsPanel.fadeOut();
        page.searchButtonPanel.show();

        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelOpened();
        }
    }

    @Override
    public void onStartCollapse() {
        // Closing is reported both at collapse start and at collapse end.
        page.mapButtonsPanel.fadeIn();
        page.searchButtonPanel.hide();

        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelClosed();
        }
    }
}
