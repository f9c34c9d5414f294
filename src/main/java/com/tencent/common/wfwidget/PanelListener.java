/*
 * Notified by PanelHandler, which skips the call when no listener is set.
 */
package com.tencent.common.wfwidget;

public interface PanelListener {

    public void onExpand();

    public void onCollapse();

    public void onStartExpand();

    public void onStartCollapse();
}
