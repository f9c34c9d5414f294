/*
 * Click handler placed on the second guide page that smoothly scrolls the controller's pager
 * forward to page index 2.
 */
package com.tencent.qqbus.abus.main;

import android.view.View;

class SecondPageClickListener implements View.OnClickListener {
    final GuidePagerController outer;

    SecondPageClickListener(GuidePagerController guidePagerController) {
        outer = guidePagerController;
    }

    public void onClick(View view) {
        outer.pager.setCurrentItem(2, true);

    }

}
