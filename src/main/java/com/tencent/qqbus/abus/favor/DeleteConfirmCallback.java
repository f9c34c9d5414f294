/*
 * Handles the delete dialog's buttons. Confirming counts the event and removes the favorite at the
 * position held by the originating DeleteClickListener; cancelling does nothing.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class DeleteConfirmCallback implements ConfirmCallback {
    
    final DeleteClickListener listener;

    DeleteConfirmCallback(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }
    
    @Override
    public void onConfirm() {
        StatsReporter.reportCount(HomeStats.homeDeleteConfirm);
        listener.fragment.removeAt(listener.position);
    }
    
    @Override
    public void onCancel() { }
}
