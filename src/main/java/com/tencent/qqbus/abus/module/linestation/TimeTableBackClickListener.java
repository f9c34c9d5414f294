/*
 * Header back handler: a tap on the timetable header's left button finishes the activity.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class TimeTableBackClickListener implements View.OnClickListener {
    final StationTimeTableActivity activity;

    TimeTableBackClickListener(StationTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
