/*
 * Notified by startRefreshing when a header or footer refresh begins.
 */
package com.tencent.common.wkwidget;

public interface OnRefreshListener {

    void onRefreshFromStart();

    void onRefreshFromEnd();
}
