package com.tencent.qqbus.abus.common.view;

import android.view.View;

class CustomerDialogClickListener implements View.OnClickListener {
    final CustomerDialog dialog;
    
    CustomerDialogClickListener(CustomerDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Hands the tapped view to the dialog's button handler.
        dialog.onButtonClick(v);
    }

}
