/*
 * Callback that the input box uses to start an activity for result from the route result page,
 * replacing the default transition: the incoming screen gets no animation and the fade_in resource
 * is applied to the outgoing page.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.content.Intent;

import com.tencent.bus.resid.AnimRes;
import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;

class ActivityStarter implements ActivityResultCallback {
    final RouteResultActivity activity;

    ActivityStarter(RouteResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
        this.activity.overridePendingTransition(AnimRes.no_anim, AnimRes.fade_in);
    }
}
