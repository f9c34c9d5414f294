/*
 * Builds or reuses a row view for the route result list. When the row's data is a Route, it fills
 * the row's brief view and attaches a click listener bound to that route and position.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

/**
 * Item view provider for route result list.
 */
class RouteListAdapter implements com.tencent.common.adapter.ViewProvider {
  
  final RouteResultActivity activity;
  
  RouteListAdapter(RouteResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public android.view.View createView(int position, android.view.View convertView, 
                                      android.view.ViewGroup parent, Object obj) {
    // A new row is inflated only when no recycled view is offered; otherwise the old row is
    // rebound below.
    if (convertView == null) {
      convertView = activity.inflateView(com.tencent.bus.resid.LayoutIds.discover_route_list_item);
    }
    if (obj instanceof com.tencent.common.proto.message.Route) {
      com.tencent.qqbus.abus.discover.route.detail.view.BusRouteBriefView routeBriefView = (com.tencent.qqbus.abus.discover.route.detail.view.BusRouteBriefView) convertView.findViewById(com.tencent.bus.resid.ResourceIds.brief);
      routeBriefView.setRoute((com.tencent.common.proto.message.Route) obj);
      final com.tencent.common.proto.message.Route item = (com.tencent.common.proto.message.Route) obj;
      // A fresh listener on every bind keeps a recycled row from reporting its previous route or
      // position.
      routeBriefView.setOnClickListener(new RouteItemClickListener(this, item, position));
    }
    return convertView;
  }
}
