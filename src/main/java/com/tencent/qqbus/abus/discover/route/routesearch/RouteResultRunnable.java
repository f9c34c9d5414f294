package com.tencent.qqbus.abus.discover.route.routesearch;

/**
 * Task that sets the result activity's state to 1.
 */
class RouteResultRunnable implements Runnable {
  
  final RouteResultActivity activity;
  
  RouteResultRunnable(RouteResultActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Every run passes the same fixed value, 1, and reads nothing else.
   */
  @Override
  public void run() {
    activity.setResultState(1);
  }
}
