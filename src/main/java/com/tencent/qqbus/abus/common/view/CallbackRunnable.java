/*
 * Runnable posted to the UI thread after a successful login; it calls the host popup's login
 * callback only when one is set.
 */
package com.tencent.qqbus.abus.common.view;

class CallbackRunnable implements Runnable {
    final LoginResultListener parent;

    CallbackRunnable(LoginResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.host.loginCallback != null) {
            parent.host.loginCallback.onDone();
        }
    }
}
