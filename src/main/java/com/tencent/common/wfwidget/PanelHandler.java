/*
 * Turns the message codes posted by WFSlidingUpLayout and its end-of-slide runnables into state
 * changes and listener callbacks. Codes 1 and 2 set the settled PanelState, and codes 3 and 4 set
 * the drag direction. Messages are queued, so these fields change only when the handler's looper
 * reaches them, after the sending call has returned.
 */
package com.tencent.common.wfwidget;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.util.Logger;

class PanelHandler extends Handler {

    final WFSlidingUpLayout panel;

    PanelHandler(WFSlidingUpLayout panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown codes are ignored, and expand and collapse leave dragState as it was.
        switch (msg.what) {
            case 1:
                Logger.info("jdoe", "onExpand");
                panel.state = PanelState.EXPAND;
                if (panel.panelListener != null) {
                    panel.panelListener.onExpand();
                }
                break;
            case 2:
                Logger.info("jdoe", "onCollapse");
                panel.state = PanelState.COLLAPSE;
                if (panel.panelListener != null) {
                    panel.panelListener.onCollapse();
                }
                break;
            case 3:
                Logger.info("jdoe", "onStartExpand");
                panel.dragState = DragState.DragUp;
                if (panel.panelListener != null) {
                    panel.panelListener.onStartExpand();
                }
                break;
            case 4:
                Logger.info("jdoe", "onStartCollapse");
                panel.dragState = DragState.DragDown;
                if (panel.panelListener != null) {
                    panel.panelListener.onStartCollapse();
                }
                break;
        }
    }

}
