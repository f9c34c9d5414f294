/*
 * Click listener for the history list footer that asks its owner to show the clear-history
 * confirmation.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.view.View;

class HistoryFooterClickListener implements View.OnClickListener {
    final SearchHistoryView owner;

    HistoryFooterClickListener(SearchHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.showClearConfirm();
    }
}
