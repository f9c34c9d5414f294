/*
 * Puts the widget's follow controller, when present, into Follow mode, then invokes the widget's
 * locate click listener with the stored view; each step is skipped when its target is null.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.view.View;

class FollowClickRunnable implements Runnable {
    final MapWidgetView widget;
    final View view;

    FollowClickRunnable(MapWidgetView widget, View view) {
        this.widget = widget;
        this.view = view;
    }

    @Override
    public void run() {
        // 设置一下跟随
        if (widget.followController != null)
            widget.followController.setLocateMode(LocateMode.Follow, null);

        //移动屏幕和用户点击事件一样逻辑
        if (widget.locateClickListener != null) {
            widget.locateClickListener.onClick(view);
        }
    }
}
