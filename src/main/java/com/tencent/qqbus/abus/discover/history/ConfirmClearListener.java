/*
 * Positive-button handler of the clear-history dialog: it counts the clear event, empties the
 * stored search history, reloads the list with an empty keyword so the list shows the emptied
 * history, and then dismisses the dialog.
 */
package com.tencent.qqbus.abus.discover.history;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;

class ConfirmClearListener implements View.OnClickListener {
    final HistoryController controller;

    ConfirmClearListener(HistoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(SearchEvents.clearHistory);
        SearchHistoryManager.getInstance().clear();
        controller.loadHistory("");
        controller.dismissClearDialog();
    }
}
