/*
 * Callbacks that tell a listener when the nearby page's sliding panel opens or closes.
 */
package com.tencent.qqbus.abus.nearby;

/**
 * 地图界面面板状态切换监听器
 */
public interface PanelStateListener {

    void onPanelOpened();
    
    void onPanelClosed();
}
