/*
 * Opens the fragment's sort page after reporting the sort click through reportIfFirstToday with an
 * empty argument array; the clicked view is ignored.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.HomeSortStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class OpenClickListener implements View.OnClickListener {
    
    final CollectionFragment fragment;

    OpenClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        StatsReporter.reportIfFirstToday(HomeSortStats.homeSortClick, new String[0]);
        fragment.openSortPage();
    }
}
