/*
 * Runnable that does nothing when run; the login listener posts it for error code zero.
 */
package com.tencent.qqbus.abus.common.view;

class EmptyRunnable implements Runnable {
    final LoginResultListener parent;

    EmptyRunnable(LoginResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // do nothing;
    }
}
