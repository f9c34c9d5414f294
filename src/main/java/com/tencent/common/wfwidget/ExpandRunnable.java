/*
 * End action of expandPanel: posts message 1, which PanelHandler turns into EXPAND and onExpand.
 */
package com.tencent.common.wfwidget;

class ExpandRunnable implements Runnable {

    final WFSlidingUpLayout panel;

    ExpandRunnable(WFSlidingUpLayout panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.handler.sendEmptyMessage(1);
    }
}
