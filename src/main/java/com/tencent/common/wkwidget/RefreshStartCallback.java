/*
 * End callback for the scroll to the refreshing offset; it then starts the refresh through
 * startRefreshing.
 */
package com.tencent.common.wkwidget;

class RefreshStartCallback implements OnAnimationEndListener {
    final WKPullToRefreshView view;

    RefreshStartCallback(WKPullToRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        view.startRefreshing();
    }
}
