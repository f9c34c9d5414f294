/*
 * Represents one host name with its candidate IP records and picks addresses from them by operator
 * and by distance. The usedIp flag gates every lookup: when it is false or ips is null, each query
 * returns an empty list or null. getIpsByOperatorFirst and getIpsByOperator filter or reorder the
 * records by operator code. getNearestIp and getNearestIps measure distance through
 * IpInfo.distanceTo and break ties at random.
 */
package com.tencent.dns.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsInfo{
	public String dnsName;
	public boolean usedIp;		// whether the ips list may be used
	/**
	 * Raw list of IpInfo records; every query method casts each element.
	 */
	public LinkedList ips;

	public static DnsInfo fromJson(JSONObject jdns) throws JSONException {
		DnsInfo dns = new DnsInfo();
		dns.dnsName = jdns.getString("dnsname");
		dns.usedIp = jdns.getBoolean("used_ip");
		dns.ips = new LinkedList();
		JSONArray jipArray = jdns.getJSONArray("ips");
		if (jipArray != null) {
			int ipCount = jipArray.length();
			for (int i = 0; i < ipCount; i++) {
				JSONObject jip = jipArray.getJSONObject(i);
				if (jip != null) {
					IpInfo ip = IpInfo.fromJson(jip);
					dns.ips.add(ip);
				}
			}
		}
		return dns;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jdns = new JSONObject();
		jdns.put("dnsname", dnsName);
		jdns.put("used_ip", usedIp);
		if (ips != null) {
			JSONArray jipArray = new JSONArray();
			for (Iterator iter = ips.iterator(); iter.hasNext();) {
				IpInfo ip = (IpInfo) iter.next();
				JSONObject jip = ip.toJson();
				jipArray.put(jip);
			}
			jdns.put("ips", jipArray);
		}
		return jdns;
	}
	
	/**
	 * Returns every address, with matching-operator ones first. addFirst reverses the matches
	 * relative to their stored order, while the others keep their order at the back; e.g. stored
	 * A(op 1), B(op 2), C(op 1) queried with 1 gives [C, A, B].
	 */
	public LinkedList getIpsByOperatorFirst(int operator) {
		LinkedList ips = new LinkedList();
		if (this.ips == null || !usedIp) {
			return ips;
		}

		for (Iterator iter = this.ips.iterator(); iter.hasNext();) {
			IpInfo ip = (IpInfo) iter.next();
			if (ip.operator == operator) {
				ips.addFirst(ip.ip);
			} else {
				ips.addLast(ip.ip);
			}
		}
		return ips;
	}
	
	/**
	 * Keeps only the addresses whose operator equals the argument, in stored order; no match gives
	 * an empty list.
	 */
	public LinkedList getIpsByOperator(int operator) {
		LinkedList ips = new LinkedList();
		if (this.ips == null || !usedIp) {
			return ips;
		}

		for (Iterator iter = this.ips.iterator(); iter.hasNext();) {
			IpInfo ip = (IpInfo) iter.next();
			if (ip.operator == operator) {
				ips.add(ip.ip);
			}
		}
		return ips;
	}
	
	
	/**
	 * Records of another operator keep distance Float.MAX_VALUE. If none match, every record ties
	 * at MAX_VALUE and one of them is returned at random. Null comes only from usedIp false, a
	 * null list or an empty list.
	 */
	public String getNearestIp(int operator, double longitude, double latitude) {
		if (ips == null || !usedIp) {
			return null;
		}

		LinkedList nearIps = new LinkedList();
		float minDistance = Float.MAX_VALUE;
		for (Iterator iter = ips.iterator(); iter.hasNext();) {
			IpInfo ip = (IpInfo) iter.next();
			float dis = Float.MAX_VALUE;
			if (ip.operator == operator) {
				dis = ip.distanceTo(longitude, latitude);
			}
			// The <= keeps every record tied with the current minimum; a strictly smaller distance
			// first clears the earlier ties.
			if (dis <= minDistance) {
				if (dis < minDistance) {
					nearIps.clear();
					minDistance = dis;
				}

				nearIps.add(ip);
			}
		}

		if (nearIps.size() == 0) {
			return null;
		}
		// Each record in the tied set is equally likely to be chosen.
		Random rand = new Random();
		IpInfo nearIp = (IpInfo) nearIps.get(rand.nextInt(nearIps.size()));

		return nearIp.ip;
	}
	/**
	 * Returns up to three addresses, taking distance groups from nearest outward. Other-operator
	 * records share the MAX_VALUE key, so they form one farthest group that can fill the remaining
	 * slots.
	 */
	public LinkedList getNearestIps(int operator, double longitude, double latitude) {
		if (this.ips == null || !usedIp) {
			return new LinkedList();
		}
		// group the ips by their distance; other operators count as farthest
		HashMap distanceMap = new HashMap();
		for (Iterator iter = this.ips.iterator(); iter.hasNext();) {
			IpInfo ip = (IpInfo) iter.next();
			float dis = Float.MAX_VALUE;
			// Float keys with equal values are equal in HashMap, so records at the same distance
			// land in one group.
			Float distance = Float.MAX_VALUE;
			if (ip.operator == operator) {
				dis = ip.distanceTo(longitude, latitude);
				distance = new Float(dis);
			}
			LinkedList nearIps = null;
			// Removing and re-putting the list has the same effect as appending to the existing
			// group.
			if(distanceMap.containsKey(distance)){
				nearIps = (LinkedList)distanceMap.remove(distance);
			}else{
				nearIps = new LinkedList();
			}
			nearIps.add(ip);
			distanceMap.put(distance, nearIps);
		}
		LinkedList nearestIps = new LinkedList();
		
		// take up to three ips, nearest groups first, picking at random within a group that does not fit whole
		while(nearestIps.size() < 3 && distanceMap.size() > 0){
			// Scans for the smallest key. With strict < starting from MAX_VALUE, minDis stays
			// MAX_VALUE when only that group is left, and MAX_VALUE is that group's key.
			Float minDis = Float.MAX_VALUE;
			for(Iterator iter = distanceMap.keySet().iterator(); iter.hasNext();){
				Float distance = (Float)iter.next();
				if(distance.floatValue() < minDis.floatValue()){
					minDis = distance;
				}
			}
			LinkedList ips = (LinkedList)distanceMap.get(minDis);
			if(ips != null){
				// A group that fits the free slots is taken whole in stored order; e.g. with one
				// address already held and a group of two, both are added, giving three.
				if (ips.size() <= (3 - nearestIps.size())) {
					for(Iterator iter = ips.iterator(); iter.hasNext();){
						IpInfo ipi = (IpInfo)iter.next();
						nearestIps.add(ipi.ip);
					}
				}else {
					// Otherwise members are drawn at random without replacement until three are
					// held; removing from ips changes the group list, which is dropped next.
					while(nearestIps.size() < 3){
						Random rand = new Random();
						IpInfo nearIp = (IpInfo) ips.get(rand.nextInt(ips.size()));
						ips.remove(nearIp);
						nearestIps.add(nearIp.ip);
					}
				}
			}
			// Dropping the handled key makes every pass shrink the map, so the loop ends.
			distanceMap.remove(minDis);
		}
		return nearestIps;
	}

	
}
