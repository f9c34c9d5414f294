/*
 * Negative-button handler for ConfirmDialog: closes the dialog first, then calls onCancel if a
 * callback is set, so the callback runs after dismissal.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    
    ConfirmNegativeListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }

}
