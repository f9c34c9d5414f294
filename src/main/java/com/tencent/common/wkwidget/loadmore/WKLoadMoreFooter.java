/*
 * Footer row that inflates a layout holding a progress bar and a tips label, and switches between
 * three states: loading, click to load and no more items. The list view calls the show methods as
 * its loading state changes.
 */
package com.tencent.common.wkwidget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;

public class WKLoadMoreFooter extends LinearLayout
{
  private TextView tipsView;
  private ProgressBar progressBar;
  
  public WKLoadMoreFooter(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    initView(context);
  }
  
  public WKLoadMoreFooter(Context context)
  {
    super(context);
    
    initView(context);
  }
  
  /**
   * Both constructors call this; findViewById returns null if the inflated layout lacks either id.
   */
  private void initView(Context context)
  {
    LayoutInflater    inflater = LayoutInflater.from(context);
    inflater.inflate(LayoutIds.load_more_footer, this);
    
    progressBar = (ProgressBar)findViewById(ViewIds.loading_progress_bar);
    tipsView = (TextView)findViewById(ViewIds.loading_tips);
  }
  
  /**
   * Only the loading state shows the spinner; the other two states hide it with GONE, so the label
   * takes its space.
   */
  public void showLoading()
  {
    progressBar.setVisibility(View.VISIBLE);
    tipsView.setText(StringIds.load_more_footer_loading);
  }
  
  public void showClickToLoad()
  {
    progressBar.setVisibility(View.GONE);
    tipsView.setText(StringIds.load_more_footer_click);
  }
  
  public void showNoMore()
  {
    progressBar.setVisibility(View.GONE);
    tipsView.setText(StringIds.load_more_footer_nomore);
  }

}
