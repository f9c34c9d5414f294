package com.tencent.common;

import android.content.Context;

import com.tencent.common.util.base.MainThreadHandler;

final class NetworkToastTask implements Runnable {

    final Context context;

    NetworkToastTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The toast is built by ToastShower, which reads context from this task. It is posted to the
        // main thread and not run here.
        MainThreadHandler.post(new ToastShower(this));
    }
}
