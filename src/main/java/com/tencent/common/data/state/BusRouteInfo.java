package com.tencent.common.data.state;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.RoutePlan;
import com.tencent.common.protocol.BusRouteMessage;

/**
 * 带站点索引的线路信息
 */
public class BusRouteInfo extends RoutePlan {
	
	
	/**
	 * Each name setter is routed through a method that also stores the matching index: note↔count,
	 * token↔status, summary↔transport, routeId↔index.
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
		// Resolved against the current segment list. super is required here, since this.setToken
		// would call back into this method endlessly.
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
	
	@Override
	public int getIndex() {
	    // Unset reads as -1, the same as indexOfStation's not-found value, so callers only test >=
	    // 0.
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
	
	public String getCurrentStopName() {
	    // Falls back to "DEFAULT" without an index, and to the station id when there is no display
	    // name.
	    String result = "DEFAULT";
	    
	    int stationIndex = getIndex();
	    if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSegmentList().get(stationIndex);
            if (stationInfo.hasDisplayName()) {
                result = stationInfo.getDisplayName();
            } else {
                result = stationInfo.getId();
            }
	    }
	    return result;
	}
	
	public String getCurrentStopId() {
	    // Empty string when there is no current stop.
	    String result = "";
        int stationIndex = getIndex();
        if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSegmentList().get(stationIndex);
            result = stationInfo.getId();
        }
        return result;
	}
	
	public PageRange getCurrentStopLocation() {
        int stationIndex = getIndex();
        if (stationIndex >= 0) {
            BusRouteMessage stationInfo = (BusRouteMessage) getSegmentList().get(stationIndex);
            return stationInfo.getLocation();
        }
        return null;
	}

    /**
     * 是否最近更新过
     * @return
     */
    public boolean isRecentlyUpdated() {
        // 1800 * 1000 ms is 30 minutes. A create time in the future also counts as recent, since
        // the difference is negative.
        if (hasCreateTime()) {
            long createTime = getCreateTime();
            long now = System.currentTimeMillis();
            // 30分钟内
            if (now - createTime < 1800 * 1000L) {
                return true;
            }
        }
        return false;
    }
}
