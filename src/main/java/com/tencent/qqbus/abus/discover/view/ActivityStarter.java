/*
 * Launches intents handed to the input box's result callback from the search page's fragment, so
 * their results return to that fragment, and then swaps in a fade-in transition.
 */
package com.tencent.qqbus.abus.discover.view;

import android.content.Intent;

import com.tencent.bus.resid.AnimRes;
import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;

class ActivityStarter implements ActivityResultCallback {

    final RouteSearchPage page;

    ActivityStarter(RouteSearchPage page)
    {
        this.page = page;
    }

    @Override
    public void onResult(Intent intent, int requestCode) {
        this.page.fragment.startActivityForResult(intent, requestCode);
        this.page.fragment.getActivity().overridePendingTransition(AnimRes.no_anim, AnimRes.fade_in);
    }
}
