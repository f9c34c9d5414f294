/*
 * Forwards each click, with the clicked view, to its CustomerDialog's onButtonClick, and keeps no
 * state of its own.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

class CustomerDialogContentClickListener implements View.OnClickListener {
    final CustomerDialog dialog;
    
    CustomerDialogContentClickListener(CustomerDialog dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.onButtonClick(v);
    }

}
