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
        // Back fires on key down and key up; the slide-out is started only on key up, since a
        // second dismiss would cut the running one short.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            handled = true;
        }

        return handled;
    }
}
