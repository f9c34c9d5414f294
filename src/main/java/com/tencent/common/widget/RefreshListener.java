package com.tencent.common.widget;

/**
 * Told when the user releases {@link QQPullToRefreshListView} to refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
