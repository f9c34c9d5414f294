/*
 * Handles a click on the search result screen's back control by counting the searchBoxX stat and
 * then running the activity's own back handling, so the activity's back rules still apply.
 */
package com.tencent.qqbus.abus.discover.query;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class SearchResultBackListener implements View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultBackListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(SearchResultEvents.searchBoxX);
        this.activity.onBackPressed();
    }
}
