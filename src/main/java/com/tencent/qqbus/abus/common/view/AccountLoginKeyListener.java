package com.tencent.qqbus.abus.common.view;

import android.view.KeyEvent;
import android.view.View;

class AccountLoginKeyListener implements View.OnKeyListener {
    final AccountLoginPopup popup;
    
    AccountLoginKeyListener(AccountLoginPopup popup) {
        this.popup = popup;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = false;
        // Back is consumed and starts the slide-out. It fires on key down and key up, so the
        // animation is started only on key up.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 如果捕捉到的是按下back键的action
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    popup.dismiss();
                }
                consume = true;
                break;

        }
        return consume;
    }

}
