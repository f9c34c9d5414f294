package com.tencent.qqbus.abus.common.share;

import android.view.KeyEvent;
import android.view.View;

class ShareDialogKeyListener implements View.OnKeyListener {
    final ShareDialog dialog;
    ShareDialogKeyListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, final int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}
