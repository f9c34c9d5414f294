/*
 * Header left-button handler for SelectCity; each click calls its finishPage().
 */
package com.tencent.qqbus.abus.mine.selectcity;

import android.view.View;

class CityBackListener implements View.OnClickListener {

    final SelectCity city;

    CityBackListener(final SelectCity city) {

        this.city = city;
    }

    @Override
    public void onClick(View v) {
        city.finishPage();
    }

}
