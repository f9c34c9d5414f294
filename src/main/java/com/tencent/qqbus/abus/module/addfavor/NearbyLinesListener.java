/*
 * Gets the nearby-line load result for the add-line page; on success it shows the nearby header
 * and the lines, on failure it changes nothing.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.View;

import java.util.ArrayList;

class NearbyLinesListener implements NearbyLinesCallback {
    final AddFavorPage page;

    NearbyLinesListener(AddFavorPage page)
    {
        this.page = page;
    }

    @Override
    public void onNearbyLinesLoaded(boolean ok, ArrayList result)
    {
        if (ok)
        {
            page.nearbyLinesInfo.setVisibility(View.VISIBLE);
            page.showResults(result);
        }
    }
}
