/*
 * Closes a CenterMenu on back and consumes that key; every other key is returned unconsumed, so
 * normal handling goes on.
 */
package com.tencent.qqbus.abus.common.view;

import android.view.KeyEvent;
import android.view.View;

class CenterMenuKeyListener implements View.OnKeyListener {
    final CenterMenu menu;
    
    CenterMenuKeyListener(CenterMenu menu) {
        this.menu = menu;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 如果捕捉到的是按下back键的action
                // Acts on any back event, key down included; the login popup's key listener, by
                // contrast, waits for key up.
                menu.dismiss();
                consume = true;
                break;

        }
        return consume;
    }

}
