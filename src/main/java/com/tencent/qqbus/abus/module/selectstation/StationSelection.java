/*
 * Mutable selection on one route: the route, a display name, start and end indices that are -1
 * when unset, and an extra index. isChanged compares start with end, so seeding both with the same
 * value marks the selection unchanged until one of them moves.
 */
package com.tencent.qqbus.abus.module.selectstation;

import com.tencent.common.data.state.BusRouteInfo;

class StationSelection {
	
	private BusRouteInfo station;
	private String stationName;
	private int startIndex = -1;
	private int endIndex = -1;
	/**
	 * Stays -1 until setIndex is called; no other method in this class reads it.
	 */
	private int index = -1;
	
	public BusRouteInfo getStation() {
		return station;
	}

	public void setStation(BusRouteInfo station) {
		this.station = station;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getStationName() {
		return stationName;
	}
	
	public int getStartIndex() {
		return startIndex;
	}
	
	public void setStartIndex(int stationIndex) {
		this.startIndex = stationIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	
	/**
	 * Example: start 3 and end 3 gives false; tapping row 5 sets end to 5 and gives true.
	 */
	public boolean isChanged() {
		return startIndex != endIndex;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
