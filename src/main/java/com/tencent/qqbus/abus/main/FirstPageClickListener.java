/*
 * Click handler placed on the first guide page that scrolls the controller's pager to page index 1
 * with smooth animation.
 */
package com.tencent.qqbus.abus.main;

import android.view.View;

class FirstPageClickListener implements View.OnClickListener {
    final GuidePagerController outer;

    FirstPageClickListener(GuidePagerController guidePagerController) {
        outer = guidePagerController;
    }

    public void onClick(View view) {
        outer.pager.setCurrentItem(1, true);

    }

}
