/*
 * Each click on the guide row calls About.openUserGuide, which starts UserGuideActivity.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

class UserGuideClickListener implements View.OnClickListener {
    final About activity;

    UserGuideClickListener(About about) {
        activity = about;
    }

    @Override
    public void onClick(View view) {
	activity.openUserGuide();
    }
}
