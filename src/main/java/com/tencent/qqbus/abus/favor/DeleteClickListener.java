/*
 * Starts deleting the favorite at a fixed list position. It closes the item menu, counts the
 * delete tap, and shows a confirmation dialog whose callback removes the item only if the user
 * confirms.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {

    final CollectionFragment fragment;
    /**
     * DeleteConfirmCallback reads this value later, so removal uses the index captured at
     * construction even if the list has changed since.
     */
    final int position;

    DeleteClickListener(CollectionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.itemMenu.dismiss();
        StatsReporter.reportCount(HomeStats.homeMenuDelete);

        ConfirmDialog dialog = new ConfirmDialog(fragment.activity);
        dialog.bindButtons();
        dialog.setTitle(StringResourceIds.delete);
        dialog.setMessage(StringResourceIds.remove_favor_line_confirm);
        dialog.setCallback(new DeleteConfirmCallback(this));
        dialog.show();
    }
}
