/*
 * Account listener for the QQ login started from the feedback row. On an account update it posts
 * an OpenFeedbackTask to the main thread. Error codes and messages are ignored, which leaves the
 * user on the settings page.
 */
package com.tencent.qqbus.abus.mine.setting;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.proto.message.Address;
import com.tencent.common.util.base.MainThreadHandler;

class UpdateCheckCallback implements AccountListener {

    final FeedbackClickListener owner;

    UpdateCheckCallback(FeedbackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountUpdated(Address uAddress) {
        MainThreadHandler.post(new OpenFeedbackTask(this));
    }

    @Override
    public void onErrorCode(int resultCode) {
    }

    @Override
    public void onErrorMessage(String resultMessage) {
    }

}
