/*
 * Closes the guide popup on the back key and consumes the event; other keys pass through.
 */
package com.tencent.qqbus.abus.favor;

import android.view.KeyEvent;
import android.view.View;

class GuideKeyListener implements View.OnKeyListener {

    final CollectionGuidePopup guidePopup;

    GuideKeyListener(CollectionGuidePopup guidePopup)
    {
        this.guidePopup = guidePopup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, and both press and release arrive here.
        if(keyCode == 4) {
            this.guidePopup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
