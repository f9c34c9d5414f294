/*
 * A Runnable whose run does nothing; MapZoomListener posts it to the main thread when zoomed in.
 */
package com.tencent.qqbus.abus.module.linedetail;

class NoopRunnable implements Runnable {
    /* package */ final MapZoomListener owner;

    /* package */ NoopRunnable(MapZoomListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
