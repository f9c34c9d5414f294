/*
 * Counts the click and opens alert configuration with an empty line id and "0". It then hides the
 * toast and drops pending handler message 903, the same cleanup CancelClickListener performs.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder2Stats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ResetClickListener implements View.OnClickListener {

    final CollectionFragment fragment;

    ResetClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.reportCount(CommonEmptyReminder2Stats.emptyReminder2AddClick);
        fragment.openAlertConfig("", "0");
        fragment.hideToast();
        fragment.handler.removeMessages(903);
    }
}
