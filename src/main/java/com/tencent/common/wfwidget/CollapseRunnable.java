/*
 * End action of collapsePanel: posts message 2, which PanelHandler turns into COLLAPSE and
 * onCollapse.
 */
package com.tencent.common.wfwidget;

class CollapseRunnable implements Runnable {

    final WFSlidingUpLayout panel;

    CollapseRunnable(WFSlidingUpLayout panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.handler.sendEmptyMessage(2);
    }
}
