/*
 * Lets the user pick one of four line error kinds and opens ErrorReportDetailActivity for it.
 * openErrorDetail logs a stat for the kind and looks up its title and hint in two string arrays.
 * It then sends a serialized ErrorReport built from the line id and name passed in the intent. A
 * RESULT_OK from the detail screen closes this one, and back closes it with a slide-out animation.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteCorrectionStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.module.errorreport.ErrorReport;
import com.tencent.qqbus.abus.module.errorreport.ErrorReportDetailActivity;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringResources;
import com.tencent.qqbus.resources.ViewIds;

public class ErrorReportActivity extends Activity {
    private String busLineId;
    private String busLineName;

    private View timeOption;
    private View priceOption;
    private View missStationOption;
    private View surplusStationOption;

    private String[] typeNames;
    private String[] hints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.abus_station_error_report);
        // Drops the window background so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);

        busLineId = getIntent().getStringExtra("BUS_LINE_ID");
        busLineName = getIntent().getStringExtra("BUS_LINE_NAME");
        // Listeners are attached before the arrays load; no click can arrive before onCreate
        // returns, so the arrays are ready by then.
        bindOptions();
        bindHeader();
        loadStringArrays();
    }

    private void loadStringArrays() {
        Resources resources = getResources();
        typeNames = resources.getStringArray(StringResources.error_type_name);
        hints = resources.getStringArray(StringResources.error_hint);
    }

    private void bindHeader() {
        ((QQHeaderBar) findViewById(ViewIds.abus_headerbar_station_home))
                .setLeftClickListener(new ErrorReportSubmitClickListener(this));
    }

    private void bindOptions() {
        timeOption = findViewById(ViewIds.station_error_report_time);
        priceOption = findViewById(ViewIds.station_error_report_price);
        missStationOption = findViewById(ViewIds.station_error_report_miss_station);
        surplusStationOption = findViewById(ViewIds.station_error_report_surplus_station);

        timeOption.setOnClickListener(new ErrorReportRetryClickListener(this));
        priceOption.setOnClickListener(new ErrorReportType1ClickListener(this));
        missStationOption.setOnClickListener(new ErrorReportType2ClickListener(this));
        surplusStationOption.setOnClickListener(new ErrorReportType3ClickListener(this));
    }

    /* package */final void openErrorDetail(int type, int errorType) {
        logReportType(type);
        String title = typeNames[type];
        String hint = hints[type];

        Intent intent = new Intent();
        intent.setClass(this, ErrorReportDetailActivity.class);

        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_HINT", hint);
        args.putBoolean("EXTRA_EMPTY_INPUT_ALLOWED", Boolean.TRUE);

        ErrorReport object = new ErrorReport();
        object.setObjectType(2);
        object.setObjectId(busLineId);
        object.setObjectName(busLineName);
        object.setErrorType(errorType);
        args.putSerializable("EXTRA_ERROR_OBJECT", object);
        intent.putExtras(args);
        // Request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);
    }

    private void logReportType(int type) {
        switch (type) {
        case 0:
            StatsReporter.isFirstToday(RouteCorrectionStats.detailLastFirstBusError);
            break;
        case 1:
            StatsReporter.isFirstToday(RouteCorrectionStats.detailFareError);
            break;
        case 2:
            StatsReporter.isFirstToday(RouteCorrectionStats.detailFewStations);
            break;
        case 3:
            StatsReporter.isFirstToday(RouteCorrectionStats.detailManyStations);
            break;
        default:
            break;
        }
    }

    /**
     * -1 equals Activity.RESULT_OK, so a completed detail report also finishes this screen; any
     * other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case -1:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * The transition override follows finish() so the exit slide applies to this closing screen.
     */
    protected void closeWithAnimation() {
        finish();
        this.overridePendingTransition(AnimResources.no_anim, AnimResources.slide_out_bottom);
    }

    /**
     * Only the first back key-down (repeat count 0) closes the screen. The method returns false
     * for every key and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeWithAnimation();
        }
        return false;
    }
}
