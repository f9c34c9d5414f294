/*
 * Handles the result of an add-favorite request by showing a success toast on the fragment's
 * activity, with the text taken from the fragment's resources.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.bus.line.RouteCallback;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.ui.AbusToast;

import java.util.ArrayList;

class AddFavorCallback implements RouteCallback {

    final CollectionFragment fragment;

    AddFavorCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, @SuppressWarnings("rawtypes") ArrayList lines) {
        // The toast appears only for result code 0 with at least one returned line; failures and
        // empty results show nothing.
        if (resultCode == 0 && lines.size() > 0) {
            String tip = fragment.getResources().getString(StringResourceIds.collection_add_success);
            AbusToast.showText(fragment.activity, tip);
        }
    }

};
