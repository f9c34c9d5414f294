package com.tencent.common.data.poi;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.protocol.Detail;

/**
 * Readies a POI from the query answer for the map: a POI that came without a location gets one
 * from its email/phone fields (latitude and longitude x 1e6 as text). The same Detail is returned.
 */
public class PoiConverter {

	public static Detail convert(Detail poi) {
		if (!poi.hasAttachment() && poi.hasEmail() && poi.hasPhone()) {
			try {
				poi.setAttachment(GeoUtil.createPoint(Integer.parseInt(poi.getEmail()), Integer.parseInt(poi.getPhone())));
			} catch (NumberFormatException e) {
				// left without a location
			}
		}
		return poi;
	}
}
