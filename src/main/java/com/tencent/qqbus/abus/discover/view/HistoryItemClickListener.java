/*
 * Handles taps on search history rows: the tapped row's Span is read from its view tag, a usage
 * statistic is reported, and the page fills the input box with the Span's two points and opens the
 * route result.
 */
package com.tencent.qqbus.abus.discover.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.proto.message.Span;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final RouteSearchPage page;

    HistoryItemClickListener(RouteSearchPage page)
    {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Span span = (Span) view.getTag();
        StatsReporter.reportIfFirstToday(
                TransferSearchStartStats.searchUseHistory
        );
        this.page.onHistoryPicked(span);
    }
}
