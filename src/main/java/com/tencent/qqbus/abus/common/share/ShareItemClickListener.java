/*
 * Handles a tap on a grid cell by recording the item's type on the dialog. Only if the item was
 * enabled when the cell was bound does it then share and dismiss.
 */
package com.tencent.qqbus.abus.common.share;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
    final ShareItem item;
    final ShareGridAdapter adapter;
    final boolean enabled;
    ShareItemClickListener(ShareGridAdapter adapter, ShareItem item, boolean enabled) {
        this.adapter = adapter;
        this.item = item;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        // Must be set before doShare, which reads shareType to pick the target and the account.
        adapter.dialog.shareType = item.type;
        if (enabled) {
            adapter.dialog.doShare();
            adapter.dialog.dismiss();
        }
    }
}
