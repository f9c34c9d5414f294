/*
 * Click listener that closes the route result page through closePage, so the fade-out rule applied
 * there also covers the header's back button.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
        final RouteResultActivity activity;

        ActivityBackClickListener(RouteResultActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onClick(View v) {
        this.activity.closePage();
    }
        }
