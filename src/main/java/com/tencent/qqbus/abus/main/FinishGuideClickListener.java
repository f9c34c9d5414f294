/*
 * Click handler placed on the third guide page; a tap ends the guide, which records it as shown
 * and runs the finish callback.
 */
package com.tencent.qqbus.abus.main;

import android.view.View;

class FinishGuideClickListener implements View.OnClickListener {
    final GuidePagerController outer;

    FinishGuideClickListener(GuidePagerController guidePagerController) {
        outer = guidePagerController;
    }

    public void onClick(View view) {
        outer.finishGuide();
    }

}
