/*
 * Handles the add button: it reports the click through reportIfFirstToday with an empty argument
 * array, then opens the add-favorite flow with 4, "0" and false.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ExitClickListener implements View.OnClickListener {

    final CollectionFragment fragment;
    
    ExitClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        StatsReporter.reportIfFirstToday(HomeStats.homeAddBtnClick, new String[0]);
        fragment.openAddFavor(4,
                "0", false);
    }
}
