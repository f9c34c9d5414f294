/*
 * Plain holder for one located place: source id, title, address, latitude, longitude and accuracy.
 * The copy constructor copies every field and shares the same String objects, which cannot change.
 */
package com.tencent.map.location.engine;

public class LocationInfo {
	
	public String sourceId = null;
	public String title = null;
	public String address = null;
	public double latitude = 0.0;
	public double longitude = 0.0;
	public double accuracy = 0.0;
	
	public LocationInfo(String sourceId, String title, String address, double latitude, double longitude, double accuracy) {
		this.sourceId = sourceId;
		this.title = title;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}
	
	/**
	 * A null argument throws NullPointerException.
	 */
	public LocationInfo(LocationInfo locationInfo) {
		this.sourceId = locationInfo.sourceId;
		this.title = locationInfo.title;
		this.address = locationInfo.address;
		this.latitude = locationInfo.latitude;
		this.longitude = locationInfo.longitude;
		this.accuracy = locationInfo.accuracy;
	}

}
