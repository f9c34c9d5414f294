/*
 * Runnable that the input box runs when input is complete, starting the page's validate-and-search
 * step.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

class InputConfirmRunnable implements Runnable {
    final RouteResultActivity activity;

    InputConfirmRunnable(RouteResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.validateAndSearch();
    }
}
