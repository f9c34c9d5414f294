/*
 * Runs when the input box reports completion and opens the route result page for the box's current
 * start and end points.
 */
package com.tencent.qqbus.abus.discover.view;

class RouteSearchRefresher implements Runnable {

    final RouteSearchPage page;

    RouteSearchRefresher(RouteSearchPage page)
    {
        this.page = page;
    }

    @Override
    public void run() {
        page.startRouteResult(page.inputBox.getStartPoint(), page.inputBox.getEndPoint());
    }
}
