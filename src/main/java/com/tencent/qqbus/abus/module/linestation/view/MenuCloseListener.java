/*
 * Closes the menu with its slide-out animation when the view it is attached to is clicked.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;

class MenuCloseListener implements View.OnClickListener {
    final StationMenu menu;

    MenuCloseListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hideAnimated();
    }
}
