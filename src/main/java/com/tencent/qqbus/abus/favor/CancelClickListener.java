/*
 * Hides the fragment's toast and drops any pending handler message 903, so it is not delivered
 * after cancelling.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CollectionFragment fragment;

    CancelClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideToast();
        fragment.handler.removeMessages(903);
    }
}
