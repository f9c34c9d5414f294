/*
 * Keeps the page's controls in step with the sliding panel: while it opens, the search panel fades
 * out and the header slides in, and while it closes the reverse happens. panelStateListener, when
 * set, is told that the panel opened or closed.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.wfwidget.PanelListener;

class NearbyPanelListener implements PanelListener {
    final NearbyPage page;

    NearbyPanelListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onExpand() {
        // Repeats the start-of-expand work; the header's show is skipped when it is already shown.
        page.searchPanel.fadeOut();
        page.headerPanel.show();
    }

    @Override
    public void onCollapse() {
        // With onStartCollapse also sending it, a single close can report onPanelClosed twice.
        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelClosed();
        }
    }

    @Override
    public void onStartExpand() {
        page.searchPanel.fadeOut();
        page.headerPanel.show();

        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelOpened();
        }
    }

    @Override
    public void onStartCollapse() {
        page.searchPanel.fadeIn();
        page.headerPanel.hide();

        if (page.panelStateListener != null) {
            page.panelStateListener.onPanelClosed();
        }
    }
}
