/*
 * Handles the add action in the alert tutorial. It counts the click, opens the add-favorite flow
 * with 4, "2" and true, dismisses the tutorial and drops pending handler message 901.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder1Stats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ShowPanelClickListener implements View.OnClickListener {
    
    final CollectionFragment fragment;

    ShowPanelClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        StatsReporter.reportCount(CommonEmptyReminder1Stats.emptyReminder1AddClick);
        fragment.openAddFavor(4, "2", true);
        fragment.alertTutorial.dismiss();
        fragment.handler.removeMessages(901);
    }
}
