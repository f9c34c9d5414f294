/*
 * Settled position, changed by the first measure and by PanelHandler's expand and collapse
 * messages.
 */
package com.tencent.common.wfwidget;

public enum PanelState {
    EXPAND, COLLAPSE
}
