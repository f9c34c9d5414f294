/*
 * Keeps a memory map from line id to BusRouteInfo, backed by ImageCacheManager as a store and by
 * RouteSearch as a remote source. Reads try memory, then the store, and only a fetch goes to
 * search. Search answers come back through LineLoadCallback into putLine. flushAll writes every
 * cached line to the store and then empties the map.
 */
package com.tencent.common.bus.line;

import com.tencent.util.StringUtil;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.route.model.QueryParams;
import com.tencent.common.route.search.LineDetailSearcher;
import com.tencent.common.route.search.RouteSearch;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteCacheManager {
  /**
   * Created on the first getInstance call and then shared by every caller.
   */
  private static RouteCacheManager instance = null;
  private ConcurrentHashMap cache = new ConcurrentHashMap();
  
  public static RouteCacheManager getInstance()
  {
    if (instance == null) {
      instance = new RouteCacheManager();
    }
    return instance;
  }

  public boolean isEnabled()
  {
    return true;
  }

  public boolean flushAll()
  {
    Iterator iterator = this.cache.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      BusRouteInfo route = (BusRouteInfo)entry.getValue();
      persist(route.getId(), route);
    }
    this.cache.clear();
    return true;
  }
  
  public BusRouteInfo getLine(String lineId)
  {
    return loadLine(lineId, false, null);
  }

  /**
   * A fetch starts only when memory and store both miss. Its result arrives through the callback,
   * so in that case this call still returns null.
   */
  private BusRouteInfo loadLine(String lineId, boolean fetchIfMissing, RouteCallback callback)
  {
    BusRouteInfo route = null;
    if (lineId == null) {
      return null;
    }
    route = (BusRouteInfo)this.cache.get(lineId);
    if (route == null)
    {
      route = loadFromStore(lineId);
      if (route != null) {
        this.cache.put(lineId, route);
      } else if (fetchIfMissing) {
        fetchLine(lineId, callback);
      }
    }
    return route;
  }

  public void fetchLine(String lineId, RouteCallback callback)
  {
    // Only the memory map is checked, so a line that is only in the store is still requested from
    // search.
    if (!this.cache.containsKey(lineId))
    {
      LineIdQuery query = new LineIdQuery();
      query.replaceLine(lineId, null);
      requestLines(query, callback);
    }
    else if (callback != null)
    {
      // A cached line is answered at once on the calling thread, with code 0 and a one-element
      // list.
      BusRouteInfo route = getLine(lineId);
      ArrayList results = new ArrayList();
      results.add(route);
      callback.onResult(0, results);
    }
  }

  public void requestLines(QueryParams params, RouteCallback callback){
	  RouteSearch.search(params, new LineLoadCallback(this, callback));
  }
  
  public void saveLine(BusRouteInfo route, boolean save)
  {
    putLine(route, save, null);
  }
  
  public void putLine(BusRouteInfo route, boolean save, QueryParams params)
  {
    if ((route == null) || (StringUtil.isEmpty(route.getId()))) {
      return;
    }
    // The stored copy is brought in first, so an unsaved route merges with what was persisted
    // instead of replacing it.
    if (!this.cache.containsKey(route.getId()))
    {
      BusRouteInfo stored = loadFromStore(route.getId());
      if (stored != null) {
        this.cache.put(route.getId(), stored);
      }
    }
    // With save set, the cached object is replaced outright. Otherwise RouteUtil.mergeRoute folds
    // the new route into the cached one, which stays in the map.
    if ((save) || (!this.cache.containsKey(route.getId())))
    {
      this.cache.put(route.getId(), route);
    }
    else
    {
      BusRouteInfo cached = (BusRouteInfo)this.cache.get(route.getId());
      RouteUtil.mergeRoute(cached, route, params);
      route = cached;
    }
    if (save) {
      persist(route.getId(), route);
    }
  }
  
  private void persist(String lineId, BusRouteInfo route)
  {
    ImageCacheManager.getInstance().put(lineId, route);
  }
  
  private BusRouteInfo loadFromStore(String lineId)
  {
    BusRouteInfo route = new BusRouteInfo();
    // load fills the new object in place and returns false when nothing is stored under this id.
    if (!ImageCacheManager.getInstance().load(lineId, route)) {
      return null;
    }
    LineDetailSearcher.convertCoordinates(route);
    Iterator iterator;
    if (route.hasSections())
    {
      // Stored lines come back without the segment lists of their sections, and with their entries
      // and revision reset below.
      for (iterator = route.getSections().iterator(); iterator.hasNext();)
      {
        BusRouteMessage segment = (BusRouteMessage)iterator.next();
        if (segment.hasSegments()) {
          segment.clearSegments();
        }
      }
    }
    if (route.hasEntries())
    {
      route.clearEntries();
      route.setRevision(0);
      route.clearRevision();
    }
    return route;
  }
}
