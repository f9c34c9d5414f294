package com.tencent.qqbus.abus.favor;

import com.tencent.qqbus.abus.common.ui.AnimationEndCallback;

/**
 * Defers the deletion at the captured position until the collapse animation has finished.
 */
class RetryCallback implements AnimationEndCallback {
    
    final CollectionFragment fragment;
    final int position;

    RetryCallback(CollectionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFinished() {
        fragment.deleteFavorAt(position);
    }
}
