/*
 * Click listener on the history list footer; it asks the controller to open its confirm dialog for
 * clearing search history.
 */
package com.tencent.qqbus.abus.discover.history;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final HistoryController controller;

    FooterClickListener(HistoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.showClearDialog();
    }
}
