/*
 * Applies a city choice. It reports a stats event and stores the clicked Report's tag both as
 * SelectCity.currentCity and through CityCodeProvider. It redraws the list so the check mark
 * moves, marks that row's bounds enabled and saves via stopChecking(). Then it sets RESULT_OK,
 * finishes the activity and sends a local ACTION_SELECT_CITY_CHANGE broadcast.
 */
package com.tencent.qqbus.abus.mine.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqbus.abus.common.stats.CitySelectEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCity city;

    CityItemClickListener(final SelectCity city) {
        this.city = city;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        StatsReporter.report(CitySelectEvents.cityBar);

        // currentCity must be set before notifyDataSetChanged, because CityListAdapter compares
        // each row's tag with it to place the check mark.
        city.currentCity = city.cities.get(position).getTag();
        CityCodeProvider.setSelectedCity(city.currentCity);
        ((BaseAdapter) city.cityList.getAdapter()).notifyDataSetChanged();
        city.cities.get(position).getBounds().setEnabled(true);
        city.stopChecking();

        city.setResult(Activity.RESULT_OK);

        // finish() only schedules teardown, so the activity is still usable as the context for the
        // broadcast below.
        city.finish();

        // 本地广播通知城市已切换
        final Intent intent = new Intent();
        intent.setAction("ACTION_SELECT_CITY_CHANGE");
        // Delivered only to receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(city)
                .sendBroadcast(intent);
    }

}
