/*
 * Helpers that read and merge bus-line data held in Document and RoutePlan messages, whose
 * sections list holds the stops. Lookups match stop names against that list and return the first
 * hit, or -1 or null when there is none. The counters tally real-time records by stop name and
 * arrival state, and the readiness checks decide whether a line can be shown. mergeRoute copies a
 * newer RoutePlan into an existing one, replacing fields, recomputing the stored stop indices and
 * carrying per-stop segments across.
 */
package com.tencent.common.data.state;

import com.tencent.common.proto.message.RoutePlan;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.Segment;
import com.tencent.common.route.model.QueryParams;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;

/**
 * 线路相关的工具类
 *
 */
public class RouteUtil {
	
	/**
	 * 在线路中查找指定的公交站点
	 * @param route
	 * @param stationName
	 * @return
	 */
	public static BusRouteMessage findStationByName(Document route, String stationName) {
	    // An empty name returns null before any search; otherwise the first section whose name
	    // equals the argument wins.
	    if (StringUtils.isEmpty(stationName)) {
	        return null;
	    }
	    
        for (int i=0; i<route.getSections().size(); i++) {
            BusRouteMessage station = (BusRouteMessage) route.getSections().get(i);
            if (stationName.equals(station.getName())) {
                return station;
            }
        }
		return null;
	}
    
    /**
     * 在线路中查找指定的公交站点
     * @param route
     * @param stationId
     * @return
     */
    public static BusRouteMessage findStationById(Document route, String stationId) {
        // Compares against the same name field as findStationByName, so both return the first
        // section with an equal name.
        if (StringUtils.isEmpty(stationId)) {
            return null;
        }
        
        for (int i=0; i<route.getSections().size(); i++) {
            BusRouteMessage station = (BusRouteMessage) route.getSections().get(i);
            if (stationId.equals(station.getName())) {
                return station;
            }
        }
        return null;
    }

	/**
	 * 统计指定站点上未到站的记录数（起点站返回0）
	 * @param route
	 * @param endIndex 站点索引
	 * @return
	 */
	public static int countPendingStops(Document route, int endIndex) {
	    // The first stop (index 0) and indices past the end count 0 pending.
	    if (endIndex == 0 || endIndex >= route.getSections().size()) {
	        return 0;
	    }
	    BusRouteMessage endStation = (BusRouteMessage) route.getSections().get(endIndex);
	    if (endStation == null || endStation.getName() == null) {
	        return 0;
	    }
	    int count = 0;
	    // Counts records labelled with the stop's name whose source is not arrived. Sources 1, 2
	    // and 0 for that stop give 2.
	    for (LocationRecord stationState: (ArrayList<LocationRecord>) route.getEntries()) {
	        if (endStation.getName().equals(stationState.getLabel())) {
	            if (stationState.getSource() != StationState.STATE_ARRIVED) {
	                count++;
	            }
	        }
	    }
	    return count;
	}
	
	/**
	 * 统计指定站点上已到站的记录数（起点站则全部计入）
	 * @param route
	 * @param endIndex 站点索引
	 * @return
	 */
	public static int countArrivedStops(Document route, int endIndex) {
		if (endIndex >= route.getSections().size()) {
			return 0;
		}
		BusRouteMessage endStation = (BusRouteMessage) route.getSections().get(endIndex);
        if (endStation == null || endStation.getName() == null) {
            return 0;
        }
		int count = 0;
		for (LocationRecord stationState: (ArrayList<LocationRecord>) route.getEntries()) {
			if (endStation.getName().equals(stationState.getLabel())) {
				// At index 0 every record for the stop counts, arrived or not. With sources 1, 2
				// and 0 this gives 3, where any other index would give 1.
				if (stationState.getSource() == StationState.STATE_ARRIVED || 
				        (endIndex == 0)) {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * 获取线路的最后一段行程
	 * @param line
	 * @return
	 */
	public static Segment getLastSegment(BusRouteMessage line) {
		// An empty segment list gives null; otherwise the last element is returned.
		if (line.getSegments().isEmpty()) {
			return null;
		}
		return (Segment) line.getSegments().get(line.getSegments().size() - 1);
	}
	
	/**
	 * 查找站点在线路中的索引，未找到返回-1
	 * @param stationName
	 * @return
	 */
	public static int indexOfStation(Document route, String stationName) {
		// Names are compared with equals, so the first exact match gives the index. An empty name
		// gives -1 without a search.
		if (StringUtils.isEmpty(stationName)) {
			return -1;
		}
		for (int i=0; i<route.getSections().size(); i++) {
			if (stationName.equals(((BusRouteMessage)route.getSections().get(i)).getName())) {
				return i;
			}
		}
		return -1;
	}
    
	/**
     * 判断线路信息是否已经就绪（可显示）
     * @return
     */
    public static boolean isReady(Document dest) {
        // A line with no active flag is not ready, and an active line with revision 3 but no
        // records is not ready. An inactive line is ready whatever its records.
        if (!dest.hasActive()) {
            // 没有active信息，视为未就绪
            return false;
        } else if (dest.isActive() && dest.getRevision() > 0 && dest.getEntries().isEmpty()) {
            // 有记录数但记录列表为空，也视为未就绪
            return false;
        }
        return true;
    }
    
    /**
     * 判断线路路段信息是否已经就绪（可显示）
     * @return
     */
    public static boolean isReadyWithSegments(Document dest) {
        return dest.hasValues() && isReady(dest);
    }
	
	/**
	 * 是否存在足够的站点信息，至少应包括前后两站
	 * @param route
	 * @return
	 */
	public static boolean hasEnoughStops(Document route) {
		// A null route is rejected first; both coordinates and stops then need at least two
		// entries.
		return route != null && route.hasValues() 
                && route.getValues().size() >= 2
                && route.getSections().size() >= 2;
	}

	/**
	 * 融合两个线路对象信息，src中存在的信息会更新到dest
	 * @param dest
	 * @param src
	 * @param params
	 * @return 站点或路段信息是否有更新
	 */
	public static boolean mergeRoute(RoutePlan dest,
            RoutePlan src, QueryParams params) {
	    // Only replacing coordinates or stops sets the returned flag. Duration, descriptive fields
	    // and real-time data never set it.
	    boolean isVersionChange = false;
	    if (src == null) {
            return isVersionChange;
        }
	    
	    if (src.hasDuration()) {
			dest.setDuration(src.getDuration());
		}
	    
	    // Descriptive fields are copied only when the source carries a line name, and each one is
	    // then copied only if the source has it.
	    if (src.hasAuthor()) {
	        copyRouteFields(dest, src);
	    }
		
		// Coordinates, segments and route detail are replaced as one set, so all three come from
		// the same source.
		if (src.hasValues()) {
            dest.setValues(src.getValues());
            dest.setSegments(src.getSegments());
            dest.setRouteDetail(src.getRouteDetail());
            isVersionChange = true;
		} 
		
        // Stops are replaced when the source has more than one, or when dest has at most one; in
        // the second case dest takes the source list even if it is empty. refreshIndices must
        // follow so that the marked indices point into the new list.
        if ((src.hasSections() && src.getSections().size() > 1) 
                || dest.getSections().size() <= 1) {
            // 更新站点信息
            dest.setSections(src.getSections());
            refreshIndices(dest);
            isVersionChange = true;
        }
		
		// Real-time state and per-stop segments are merged on every call, after the stop list is
		// settled.
		mergeStops(dest, src, params);
		return isVersionChange;
	}

    private static void copyRouteFields(RoutePlan dest, RoutePlan src) {
        if (src.hasType()) {
            dest.setType(src.getType());
        }
        if (src.hasAuthor()) {
            dest.setAuthor(src.getAuthor());
        }
        if (src.hasComment()) {
            dest.setComment(src.getComment());
        }
        if (src.hasKey()) {
            dest.setKey(src.getKey());
        }
        if (src.hasActive()) {
            dest.setActive(src.isActive());
        }
        if (src.hasUrl()) {
            dest.setUrl(src.getUrl());
        }
        if (src.hasMimeType()) {
            dest.setMimeType(src.getMimeType());
        }
        if (src.hasLabel()) {
            dest.setLabel(src.getLabel());
        }
        if (src.hasTitle()) {
            dest.setTitle(src.getTitle());
        }
        if (src.hasRatio()) {
            dest.setRatio(src.getRatio());
        }
        if (src.hasScale()) {
            dest.setScale(src.getScale());
        }
    }

    /**
     * Rebuilds each index from its stored name: index from routeId, transport from summary, count
     * from note, and status from token. A name missing from the new list gives -1.
     */
    private static void refreshIndices(RoutePlan dest) {
        dest.setIndex(indexOfStation(dest, dest.getRouteId()));
        dest.setTransport(indexOfStation(dest, dest.getSummary()));
        dest.setCount(indexOfStation(dest, dest.getNote()));
        dest.setStatus(indexOfStation(dest, dest.getToken()));
    }

    private static void mergeStops(RoutePlan dest, RoutePlan src,
            QueryParams params) {
        // These three fields are written on every merge, whether or not the source has them.
        dest.setRevision(src.getRevision());
        dest.setEnabled(src.isEnabled());
        dest.setActive(src.isActive());
        
        // Records are replaced when the source has any. Otherwise they are cleared only if the
        // query params match filter 16, and kept in every other case.
        if (src.hasEntries()) {
            dest.setEntries(src.getEntries());
        } else if (params != null && params.matchesFilter(16)) {
            dest.getEntries().clear();
        }
        
        // For each dest stop, the first source stop with an equal name supplies its segments. A
        // match that is the very same object is skipped, as happens when the stop list was just
        // taken from src.
        for (int i=0; i<dest.getSections().size(); i++) {
            BusRouteMessage d = (BusRouteMessage) dest.getSections().get(i);
            BusRouteMessage s = null;
            for (int j=0; j<src.getSections().size(); j++) {
                s = (BusRouteMessage) src.getSections().get(j);
                if (s.getName().equals(d.getName())) {
                    break;
                }
                s = null;
            }
            if (s == d || s == null) {
                continue;
            }
            d.setSegments(s.getSegments());
            if (StringUtils.isEmpty(d.getName()) 
                    && !StringUtils.isEmpty(s.getName())) {
                d.setName(s.getName());
            }
        }
    }
}
