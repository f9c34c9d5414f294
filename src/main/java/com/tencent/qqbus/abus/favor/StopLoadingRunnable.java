/*
 * Ends the pull-to-refresh indicator of the fragment, reached through its LoadingCallback;
 * onRefreshFromStart posts it with a 3000 ms delay.
 */
package com.tencent.qqbus.abus.favor;

class StopLoadingRunnable implements Runnable {
    
    final LoadingCallback loadingCallback;
    
    StopLoadingRunnable(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }
    
    @Override
    public void run() {
        loadingCallback.fragment.listView.onRefreshComplete();
    }
}
