/*
 * Dismisses the empty-favourites guide popup on any tap on its view that the add button does not
 * handle itself.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final CollectionGuidePopup guidePopup;

    GuideClickListener(CollectionGuidePopup guidePopup)
    {
        this.guidePopup = guidePopup;
    }

    @Override
    public void onClick(View view) {
        this.guidePopup.dismiss();
    }
}
