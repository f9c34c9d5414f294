/*
 * Positive-button handler of the clear-history dialog: it reports a stats event, empties and saves
 * the shared history, and reloads the owner's list so the list hides itself, then dismisses the
 * dialog.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class ClearConfirmClickListener implements View.OnClickListener {
    final SearchHistoryView owner;

    ClearConfirmClickListener(SearchHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(TransferSearchStartStats.searchClearHistory);
        SearchHistoryManager.getInstance().clearHistory();
        this.owner.loadHistory();
        // Dismissal runs last, after the history is already cleared, and any exception it throws
        // is swallowed.
        if (this.owner.clearDialog != null && this.owner.clearDialog.isShowing()) {
            try {
                this.owner.clearDialog.dismiss();
            } catch (Exception e) {
            }

        }

    }
}
