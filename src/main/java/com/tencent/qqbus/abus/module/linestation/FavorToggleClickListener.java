/*
 * Handles taps on the status bar's refresh layout, which LineStationPage.initButtons wires up.
 * When the line is already followed, it logs a cancel event and asks for confirmation before
 * removing it. Otherwise it logs an add event and starts on-stop selection, and the favourite is
 * added when that result returns.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class FavorToggleClickListener implements View.OnClickListener {
    final LineStationPage page;

    FavorToggleClickListener(LineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // 如果已经关注，则取消关注
        if (page.isFavorite()) {
            StatsReporter.isFirstToday(RouteDetailStats.detailFollowCancel);
            // 显示删除确认对话框
            page.showRemoveConfirm();
        } else {
            StatsReporter.isFirstToday(RouteDetailStats.detailFollowAdd);
            //选择上车站
            page.startSelectOnStop();
        }
    }
}
