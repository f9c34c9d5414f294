/*
 * End callback for the scroll back to rest; it resets whichever layout is current when it runs.
 */
package com.tencent.common.wkwidget;

class ResetCallback implements OnAnimationEndListener {
    final WKPullToRefreshView view;

    ResetCallback(WKPullToRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        view.currentLayout.onReset();
    }
}
