package com.tencent.qqbus.abus.common.view;

import android.content.DialogInterface;
import android.view.View;

class CustomerDialogCancelListener implements
        DialogInterface.OnCancelListener {
    final CustomerDialog dialog;
    
    CustomerDialogCancelListener(CustomerDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling replays a click on the negative button, so back acts like Cancel.
        View targetView = this.dialog.getNegativeButton();
        if(targetView != null){
            targetView.performClick();
        }
    }

}
