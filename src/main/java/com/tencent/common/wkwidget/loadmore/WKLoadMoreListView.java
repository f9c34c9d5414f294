/*
 * List view that asks for the next page when the user scrolls to the end, showing progress in a
 * footer row. It is its own scroll listener: onScroll checks whether the last row is visible and
 * whether canLoadMore allows it, then startLoading marks it busy and calls the callback. The
 * caller reports the outcome through onLoadError, onRequireClick or onNoMore.
 */
package com.tencent.common.wkwidget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class WKLoadMoreListView extends ListView implements AbsListView.OnScrollListener
{
  /**
   * Counts footers added by addFooterOnce; it never exceeds 1, and it counts even when the footer
   * is null.
   */
  private int   footerCount = 0;
  private boolean noMore = false;
  private boolean loading = false;
  boolean clickRequired = false;

  private com.tencent.common.wkwidget.loadmore.LoadMoreCallback loadMoreCallback;
  private WKLoadMoreFooter footer;
  private AbsListView.OnScrollListener scrollListener;
  
  public WKLoadMoreListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    
    init(context);
  }

  public WKLoadMoreListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public WKLoadMoreListView(Context context)
  {
    super(context);
    init(context);
  }

  public void setFooter(WKLoadMoreFooter f)
  {
    footer = f;
    if(footer != null)
    {
      footer.setOnClickListener(new FooterClickListener(this));
    }
  }

  private void init(Context context)
  {
    // Registers through super because the override below only stores an outside listener, which
    // both scroll methods then forward to.
    super.setOnScrollListener(this);
    
    setFooter(new WKLoadMoreFooter(context));
  }

  @Override
  public void setAdapter(ListAdapter adapter)
  {
    // Adds the footer before ListView receives the adapter; a footer passed to setFooter after
    // this is not added, since footerCount is already 1.
    addFooterOnce();
    
    super.setAdapter(adapter);
  }

  private void addFooterOnce()
  {
    if(footerCount < 1)
    {
      footerCount++;
      if(footer != null)
      {
        addFooterView(footer);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if(scrollListener != null)
    {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Load more once the last item has become visible
    boolean loadMore = (visibleItemCount > footerCount) && (firstVisibleItem + visibleItemCount >= totalItemCount);
    // With one footer and 10 data rows, first=8 and visible=3 give 8+3 >= 11 total, so a load is
    // tried; visible must exceed footerCount, so a list showing only the footer does not load.
    if(loadMore)
    {
      tryLoadMore();
    }
    
    if(scrollListener != null)
    {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  private void tryLoadMore()
  {
    if(canLoadMore())
    {
      startLoading();
    }
  }

  final void startLoading()
  {
    // Set before the callback, so scroll events fired while it runs fail canLoadMore and do not
    // start a second load.
    loading = true;
    if(footer != null)
    {
      footer.showLoading();
    }
    
    if(loadMoreCallback != null)
    {
      loadMoreCallback.onLoadMore();
    }
  }

  private boolean canLoadMore()
  {
    return !loading && !clickRequired && !noMore;
  }

  public void onLoadError()
  {
    loading = false;
    
    footer.showClickToLoad();
  }

  public void onRequireClick() {
    // Loading stops until the footer is clicked, because clickRequired makes canLoadMore false.
    loading = false;
    clickRequired = true;
    
    footer.showClickToLoad();
  }

  public void onNoMore()
  {
    // No method here clears noMore; it blocks scroll-triggered loads, but a footer click still
    // calls startLoading directly.
    noMore = true;
    
    footer.showNoMore();
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener listener)
  {
    scrollListener = listener;
  }

  public void setLoadMoreCallback(com.tencent.common.wkwidget.loadmore.LoadMoreCallback callback)
  {
    loadMoreCallback = callback;
  }

}
