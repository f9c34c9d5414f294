/*
 * Passes a search result on to a RouteCallback. On code 0 it merges every returned route into the
 * RouteCacheManager without persisting, then reads each one back by id so the caller gets the
 * cached objects. On any other code it passes null.
 */
package com.tencent.common.bus.line;

import com.tencent.common.route.model.QueryParams;
import com.tencent.common.route.search.SearchCallback;
import com.tencent.common.data.state.BusRouteInfo;

import java.util.ArrayList;
import java.util.Iterator;

class LineLoadCallback implements SearchCallback
{
  final RouteCallback callback;
  final RouteCacheManager manager;
  
  LineLoadCallback(RouteCacheManager manager, RouteCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public void onResult(int code, QueryParams params, ArrayList routes)
  {
    if (code == 0)
    {
      Iterator iterator = routes.iterator();
      while (iterator.hasNext())
      {
        BusRouteInfo route = (BusRouteInfo)iterator.next();
        // With save false, an already cached line is merged into rather than replaced, so the read
        // below returns that merged object.
        this.manager.putLine(route, false, params);
      }
      ArrayList results = new ArrayList();
      iterator = routes.iterator();
      while (iterator.hasNext())
      {
        BusRouteInfo route = (BusRouteInfo)iterator.next();
        route = this.manager.getLine(route.getId());
        // Routes that end up with no cache entry are left out of the results.
        if (route != null) {
          results.add(route);
        }
      }
      if (this.callback != null) {
        this.callback.onResult(code, results);
      }
    }
    else if (this.callback != null)
    {
      this.callback.onResult(code, null);
    }
  }
}
