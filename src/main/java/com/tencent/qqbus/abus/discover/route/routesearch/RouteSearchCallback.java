/*
 * Receives the outcome of a route search and updates the result activity. The returned set is
 * stored and loading is hidden in both cases; a failure then shows a timeout hint, while success
 * records the start and end points in history and shows the filtered routes.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

/**
 * Callback handler for route search result.
 */
class RouteSearchCallback implements com.tencent.qqbus.route.RouteCallback {
  
  final RouteResultActivity activity;
  final com.tencent.common.protocol.Detail startPoint;
  final com.tencent.common.protocol.Detail endPoint;
  
  RouteSearchCallback(RouteResultActivity activity, com.tencent.common.protocol.Detail startPoint, com.tencent.common.protocol.Detail endPoint) {
    this.activity = activity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
  }
  
  /**
   * Callback entry for route search result.
   */
  @Override
  public void onResult(boolean success, com.tencent.common.proto.message.RouteSet routeSet) {
    // This is stored before the success check, so a failed search also replaces the previous
    // result.
    activity.routeResult = routeSet;
    activity.hideLoading();
    if (!success) {
      activity.showTimeoutHint();
    } else {
      activity.recordHistory(startPoint, endPoint);
      activity.updateRouteList(
                com.tencent.qqbus.route.RouteFilter.filterRoutes(activity.noIndex, routeSet));
    }
  }
}
