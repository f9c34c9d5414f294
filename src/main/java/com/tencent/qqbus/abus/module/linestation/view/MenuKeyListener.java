/*
 * Makes the back key close the menu with its animation and consume the key; other keys return
 * false and get their normal handling.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final StationMenu menu;

    MenuKeyListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            menu.hideAnimated();
            return true;
        }
        return false;
    }
}
