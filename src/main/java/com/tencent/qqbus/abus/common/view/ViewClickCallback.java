/*
 * Passes a clicked view to the implementer through onViewClick.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

/**
 * 用于视图点击回调
 */

public interface ViewClickCallback {
    public void onViewClick(View view);
}
