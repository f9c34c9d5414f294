/*
 * Handles a tap on one route row: it reports the clicked route through the owning adapter's
 * activity, then passes the tapped list position to that same activity so it can act on the row.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

/**
 * Item click handler for route list view item.
 */
class RouteItemClickListener implements android.view.View.OnClickListener {

  final RouteListAdapter owner;
  final com.tencent.common.proto.message.Route item;
  final int position;
  
  RouteItemClickListener(RouteListAdapter adapter, com.tencent.common.proto.message.Route item,
                         int position) {
    this.owner = adapter;
    this.item = item;
    this.position = position;
  }
  
  @Override
  public void onClick(android.view.View v) {
    owner.activity.reportRouteClick(item);
    owner.activity.onRouteItemClick(position);
  }
}
