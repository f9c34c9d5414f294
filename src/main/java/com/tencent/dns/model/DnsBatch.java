/*
 * Converts a batch of DNS entries to and from JSON. fromJson reads the batch number, an operator
 * code and a "dns" array, and hands each array object to DnsInfo.fromJson. toJson writes the same
 * keys back and delegates each entry to DnsInfo.toJson.
 */
package com.tencent.dns.model;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsBatch {
	public int batch;
	public int operator;
	/**
	 * Raw list of DnsInfo objects; toJson casts each element, so any other type added here fails
	 * with ClassCastException.
	 */
	public LinkedList dnsList;

	public static DnsBatch fromJson(JSONObject jbatch) throws JSONException {
		DnsBatch batch = new DnsBatch();
		batch.batch = jbatch.getInt("batch");
		batch.operator = jbatch.getInt("operator");
		batch.dnsList = new LinkedList();
		// A missing "dns" key makes getJSONArray throw JSONException, so the whole batch fails to
		// parse.
		JSONArray jdnsArray = jbatch.getJSONArray("dns");
		if (jdnsArray != null) {
			int count = jdnsArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject jdns = jdnsArray.getJSONObject(i);
				if (jdns != null) {
					DnsInfo dns = DnsInfo.fromJson(jdns);
					batch.dnsList.add(dns);
				}
			}
		}
		return batch;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jbatch = new JSONObject();
		jbatch.put("batch", batch);
		jbatch.put("operator", operator);
		// When dnsList is null the "dns" key is left out, and fromJson would then reject that
		// output.
		if (dnsList != null) {
			JSONArray jdnsArray = new JSONArray();
			for (Iterator iter = dnsList.iterator(); iter.hasNext();) {
				DnsInfo dns = (DnsInfo) iter.next();
				JSONObject jdns = dns.toJson();
				jdnsArray.put(jdns);
			}
			jbatch.put("dns", jdnsArray);
		}
		return jbatch;
	}
}
