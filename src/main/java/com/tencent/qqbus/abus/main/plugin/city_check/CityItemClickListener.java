/*
 * List-item handler in CitySelectDialog that closes the dialog and switches to the tapped city.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityCheckPlugin outer;
    final CitySelectDialog dialog;
    final Context context;

    CityItemClickListener(CityCheckPlugin c, CitySelectDialog dialog, Context context) {
        outer = c;
        this.dialog = dialog;
        this.context = context;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dismiss runs the dialog's dismiss action first, so the tapped city, saved afterwards, is
        // the one that stays selected.
        dialog.dismiss();
        outer.switchCity(context, (String) CityCheckPlugin.cityNames.get(position));
    }
}
