/*
 * Counts a click under the empty-tip add statistic, then asks the fragment to open the
 * add-favorite flow.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.AddReminderStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ClickListener implements View.OnClickListener {
    final CollectionFragment fragment;

    ClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.reportCount(AddReminderStats.addTipEmptyAddClick);
        // The string argument "1" differs from the "0" and "2" that the other add-favorite
        // listeners pass alongside the same 4.
        fragment.openAddFavor(4, "1",
                false);
    }
}
