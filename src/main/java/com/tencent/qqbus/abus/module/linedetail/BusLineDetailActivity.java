package com.tencent.qqbus.abus.module.linedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.module.linestation.BusLineStationPage;

/**
 * Hosts the map page and station page from one layout and shows one at a time. stationVisible
 * (true while the map is over the station list) must change together with each fragment
 * transaction so that back-press handling matches what is on screen.
 */
public class BusLineDetailActivity extends FragmentActivity {
    BusLineDetailPage mapPage;
    private BusLineStationPage stationPage;
    private boolean stationVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abus_line_detail_home);
        mapPage = (BusLineDetailPage) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        stationPage = (BusLineStationPage) getSupportFragmentManager().findFragmentById(R.id.station_fragment);
        // Both pages are looked up first, because these init steps dereference them.
        initMapListener();
        initStationPage();
    }

    private void initMapListener() {
        mapPage.backClickListener = new BackToMapListener(this);
    }

    private void initStationPage() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        stationPage.loadArguments(bundle);
        stationPage.setCallback(new StationSelectForwarder(this));
    }

    final void showMapPage() {
        stationVisible = false;
        getSupportFragmentManager().beginTransaction().hide(mapPage).show(stationPage).commit();
    }

    final void showStationPage() {
        stationVisible = true;
        getSupportFragmentManager().beginTransaction().hide(stationPage).show(mapPage).commit();
    }

    @Override
    public void onBackPressed() {
        // When the map is showing, back returns to the station list instead of leaving the
        // activity.
        if (stationVisible) {
            showMapPage();
        } else {
            super.onBackPressed();
        }
    }
}
