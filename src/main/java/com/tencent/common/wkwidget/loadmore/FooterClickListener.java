/*
 * Handles a click on the footer: it clears the list view's click-required flag and starts a load
 * right away, skipping the scroll check.
 */
package com.tencent.common.wkwidget.loadmore;

import android.view.View;

class FooterClickListener implements View.OnClickListener
{
  final WKLoadMoreListView listView;

  FooterClickListener(WKLoadMoreListView v) {
    listView = v;
  }

  @Override
  public void onClick(View v)
  {
    listView.clickRequired = false;
    listView.startLoading();
  }
}
