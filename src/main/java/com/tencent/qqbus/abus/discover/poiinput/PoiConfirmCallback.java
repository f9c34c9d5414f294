/*
 * Receives PoiQueryManager results for PoiConfirmActivity and updates its list footer and loading
 * view. A result is filtered and shown by the activity. An error closes the screen only when
 * nothing is listed yet. A no-more signal marks the end of the list.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

import com.tencent.common.protocol.Response;
import com.tencent.qqbus.abus.discover.query.QueryCallback;

/**
 * 二次确认的结果反馈
 */
class PoiConfirmCallback implements QueryCallback {
    final PoiConfirmActivity activity;

    PoiConfirmCallback(PoiConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Response result) {
        activity.resultList.onLoadError();
        activity.filterResults(result);
        activity.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.resultList.onRequireClick();
        // When earlier pages already filled the list, an error leaves them on screen for the user
        // to pick from.
        if (activity.searchAdapter.getCount() == 0) {
            activity.showNoResult();
        }
    }

    @Override
    public void onNoMore() {
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.resultList.onNoMore();
    }
}
