/*
 * One address record with its operator code and coordinates, mapped to and from JSON under the
 * same four keys. distanceTo gives its distance in meters to a point through GeoUtil.
 */
package com.tencent.dns.model;

import com.tencent.util.GeoUtil;

import org.json.JSONException;
import org.json.JSONObject;

class IpInfo {
	public String ip;
	public double longitude;
	public double latitude;
	public int operator;

	public static IpInfo fromJson(JSONObject jip) throws JSONException {
		IpInfo ip = new IpInfo();
		ip.ip = jip.getString("ip");
		ip.operator = jip.getInt("operator");
		ip.longitude = jip.getDouble("longitude");
		ip.latitude = jip.getDouble("latitude");
		return ip;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jip = new JSONObject();
		jip.put("ip", ip);
		jip.put("operator", operator);
		jip.put("longitude", longitude);
		jip.put("latitude", latitude);
		return jip;
	}

	/**
	 * Arguments are longitude then latitude, the order GeoUtil.distanceMeters expects; swapping
	 * them gives a wrong distance without any error.
	 */
	public float distanceTo(double longitude, double latitude) {
		return GeoUtil.distanceMeters(this.longitude, this.latitude, longitude, latitude);
	}
}
