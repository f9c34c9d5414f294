/*
 * Closes its CenterMenu on any click; CenterMenu attaches it to the menu background.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.View;

class CenterMenuClickListener implements View.OnClickListener {
    final CenterMenu menu;
    
    CenterMenuClickListener(CenterMenu menu) {
        this.menu = menu;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        menu.dismiss();
    }

}
