/*
 * Extends the generic RoutePlan message into a bus line with marked stops. Four overridden name
 * setters redirect to stop setters, which look the name up in the sections list and store its
 * index in a paired int field. For this reason the sections must be in place before names are set,
 * and RouteUtil.refreshIndices recomputes the indices after the sections change. The index getters
 * report -1 for unset fields, and the remaining methods are aliases that read generic fields under
 * bus-line names.
 */
package com.tencent.common.data.state;

import com.tencent.common.proto.message.Margins;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.RoutePlan;
import com.tencent.common.protocol.BusRouteMessage;

import java.util.ArrayList;

/**
 * 带站点索引的线路信息
 */
public class BusRouteInfo extends RoutePlan {
	
	
	/**
	 * Each override routes a plain field write through the matching stop setter, so the name and
	 * its index are stored together: note with count, token with status, summary with transport,
	 * and routeId with index.
	 */
	@Override
	public RoutePlan setNote(String stationName) {
		return this.setCurrentStop(stationName);
	}
	
	@Override
	public RoutePlan setToken(String stationName) {
		return this.setFirstStop(stationName);
	}
	
	@Override
	public RoutePlan setSummary(String nearestStationName) {
		return this.setNearestStop(nearestStationName);
	}
	
	@Override
	public RoutePlan setRouteId(String currentStation) {
		return this.setLastStop(currentStation);
	}
	
	public BusRouteInfo setFirstStop(String stationName) {
		// The index is looked up before the name is stored. super is called because this.setToken
		// would come back here and recurse without end, and the same holds for the three setters
		// below.
		this.setStatus(RouteUtil.indexOfStation(this, stationName));
		super.setToken(stationName);
		return this;
	}
	
	public BusRouteInfo setLastStop(String currentStationName) {
		this.setIndex(RouteUtil.indexOfStation(this, currentStationName));
		super.setRouteId(currentStationName);
		return this;
	}
	
	public BusRouteInfo setCurrentStop(String stationName) {
		this.setCount(RouteUtil.indexOfStation(this, stationName));
		super.setNote(stationName);
		return this;
	}
	
	public BusRouteInfo setNearestStop(String nearestStationName) {
		this.setTransport(RouteUtil.indexOfStation(this, nearestStationName));
		super.setSummary(nearestStationName);
		return this;
	}
	
	/**
	 * Unset indices read as -1, the same value indexOfStation gives for an unknown name, so
	 * callers only need to test for >= 0.
	 */
	@Override
	public int getIndex() {
	    if (!hasIndex()) {
	        return -1;
	    }
		return super.getIndex();
	}
	
	@Override
	public int getTransport() {
	    if (!hasTransport()) {
	        return -1;
	    }
	    return super.getTransport();
	}
	
	@Override
	public int getCount() {
	    if (!hasCount()) {
	        return -1;
	    }
        return super.getCount();
	}
	
	@Override
	public int getStatus() {
	    if (!hasStatus()) {
	        return -1;
	    }
        return super.getStatus();
	}
	
	/**
	 * Uses the stop at the stored index and prefers its city field to its name. When no stop is
	 * marked, the result is the literal DEFAULT.
	 */
	public String getCurrentStopName() {
	    String result = "DEFAULT";
	    
	    int stationIndex = getIndex();
	    if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSections().get(stationIndex);
            if (stationInfo.hasCity()) {
                result = stationInfo.getCity();
            } else {
                result = stationInfo.getName();
            }
	    }
	    return result;
	}
	
	/**
	 * Returns the marked stop's name field as its id, or an empty string when no stop is marked.
	 */
	public String getCurrentStopId() {
	    String result = "";
        int stationIndex = getIndex();
        if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSections().get(stationIndex);
            result = stationInfo.getName();
        }
        return result;
	}
	
	/**
	 * Returns the origin point of the marked stop, or null when none is marked.
	 */
	public PageRange getCurrentStopLocation() {
        int stationIndex = getIndex();
        if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSections().get(stationIndex);
            return stationInfo.getOrigin();
        }
        return null;
	}

    /**
     * 是否最近更新过
     * @return
     */
    public boolean isRecentlyUpdated() {
        // The distance field holds a creation time in milliseconds. 1800 * 1000 is thirty minutes,
        // so a time set ten minutes ago (600000 ms) counts as recent.
        if (hasDistance()) {
            long createTime = getDistance();
            long now = System.currentTimeMillis();
            // 30分钟内
            if (now - createTime < 1800 * 1000L) {
                return true;
            }
        }
        return false;
    }

    // Names the callers use for the Document / RoutePlan fields (see the field roles in
    // RouteUtil and LineDetailSearcher).

    /** 线路id */
    public String getId() { return getName(); }
    /**
     * Id, line id and line uid all read the same name field that setLineUid writes.
     */
    public String getLineId() { return getName(); }
    public String getLineUid() { return getName(); }
    public BusRouteInfo setLineUid(String lineId) { setName(lineId); return this; }

    /** 线路名称 */
    public String getLineName() { return getAuthor(); }
    /**
     * Line name and route name share the author field. When a source has that field,
     * RouteUtil.mergeRoute also copies the other descriptive fields.
     */
    public String getRouteName() { return getAuthor(); }
    /** 终点站（开往） */
    public String getDestination() { return getKey(); }
    /** 反向线路id */
    public String getPairedLineId() { return getType(); }
    /** 票价、首班车、末班车、城市 */
    public String getPrice() { return getLabel(); }
    public String getFirstBusTime() { return getUrl(); }
    public String getLastBusTime() { return getMimeType(); }
    public String getCityName() { return getTitle(); }

    /** 站点列表 */
    public ArrayList<BusRouteMessage> getStops() { return (ArrayList<BusRouteMessage>) getSections(); }
    public ArrayList<BusRouteMessage> getStations() { return getStops(); }
    public ArrayList getBubbles() { return getSections(); }
    public ArrayList getRoutes() { return getSections(); }
    public boolean hasRoutes() { return hasSections(); }
    /** 线路坐标（lon,lat…）、转换后的点及范围 */
    public ArrayList getCoordinates() { return getValues(); }
    public boolean hasCoordinates() { return hasValues(); }
    /**
     * Route points and margins come from fields that mergeRoute replaces together with the
     * coordinates.
     */
    public ArrayList getRoutePoints() { return getSegments(); }
    public RoutePlan setPageRanges(ArrayList points) { return setSegments(points); }
    public Margins getMargins() { return getRouteDetail(); }
    /** 实时车辆 */
    public ArrayList getLocations() { return getEntries(); }
    /**
     * Locations are the real-time records that RouteUtil counts per stop. The bus count lives in
     * revision, and isReady treats an active line with a positive count but no records as not
     * ready.
     */
    public boolean hasLocations() { return hasEntries(); }
    public int getBusCount() { return getRevision(); }
    public boolean hasRealtimeData() { return hasRevision(); }

    /** 是否支持实时、是否运营 */
    public boolean isRealtime() { return isActive(); }
    /**
     * All four real-time questions and isValidLine read the single active flag.
     */
    public boolean isRealtimeAvailable() { return isActive(); }
    public boolean isRealtimeSupported() { return isActive(); }
    public boolean hasRealtimeInfo() { return hasActive(); }
    public boolean isValidLine() { return isActive(); }
    /**
     * Running and in service both read the enabled flag, which every mergeRoute overwrites from
     * the source.
     */
    public boolean isRunning() { return isEnabled(); }
    public boolean isInService() { return isEnabled(); }
    /**
     * A line counts as loaded when it has coordinates and RouteUtil.isReady holds.
     */
    public boolean isLoaded() { return RouteUtil.isReadyWithSegments(this); }
    /** 已有静态数据后只轮询实时信息 */
    public boolean isRouteIncomplete() { return hasValues() && getSections().size() > 1; }

    /** 上车（收藏）站 */
    public int getOnStopIndex() { return getIndex(); }
    public int getFirstIndex() { return getIndex(); }
    public int getCurrentStopIndex() { return getIndex(); }
    /**
     * Writes the index alone and leaves the routeId name unchanged. RouteUtil.refreshIndices
     * recomputes the index from that name when mergeRoute replaces the sections.
     */
    public RoutePlan setCurrentStopIndex(int index) { return setIndex(index); }
    public String getFromStopId() { return getRouteId(); }
    public String getStopFromId() { return getRouteId(); }
    /**
     * routeId is the name that setLastStop stores together with the index read above.
     */
    public String getLastStop() { return getRouteId(); }
    /**
     * Both return the marked stop's name, whereas getTargetStation may give its city or DEFAULT.
     */
    public String getStopUid() { return getCurrentStopId(); }
    public String getSearchParam() { return getCurrentStopId(); }
    public String getTargetStation() { return getCurrentStopName(); }
    /** 下车（提醒）站 */
    public int getOffStopIndex() { return getTransport(); }
    /**
     * These read transport, which setNearestStop sets, and they give -1 when no stop is marked.
     */
    public int getLastIndex() { return getTransport(); }
    public int getAlertState() { return getTransport(); }
    /**
     * summary holds the stop name whose index is stored in transport.
     */
    public String getToStopId() { return getSummary(); }
    /** 当前行 */
    public int getCurrentIndex() { return getCount(); }
    /**
     * Count comes from setCurrentStop, and token comes from setFirstStop.
     */
    public int getSelectedStopIndex() { return getCount(); }
    public String getFirstStop() { return getToken(); }

    /** 更新时间、访问时间 */
    public RoutePlan setUpdateTime(long time) { return setDistance(time); }
    /**
     * Both update times go into distance, which isRecentlyUpdated reads as milliseconds.
     */
    public RoutePlan setLastUpdated(long time) { return setDistance(time); }
    public boolean hasRefreshTime() { return hasDistance(); }
    public long getRefreshTime() { return getDistance(); }
    /**
     * Access time uses the separate duration2 field, not the duration field that mergeRoute
     * copies.
     */
    public RoutePlan setLastAccessTime(long time) { return setDuration2(time); }

    // Read by the favourites list (favor area).
    /** 1 while the line's data is not ready yet (the row shows "refreshing"), else 0. */
    public int getStateFlag() { return isLoaded() ? 0 : 1; }
    /** -1 until real-time information for the line has arrived, else 0. */
    public int getLoadState() { return hasActive() ? 0 : -1; }
    /** An alight reminder stop is chosen for this line. */
    public boolean isAlertOn() { return getTransport() != -1; }
}
