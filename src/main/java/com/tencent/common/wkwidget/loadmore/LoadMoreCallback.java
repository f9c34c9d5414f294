/*
 * Called by the list view each time it begins loading the next page.
 */
package com.tencent.common.wkwidget.loadmore;

public interface LoadMoreCallback
{
  public abstract void onLoadMore();
}
