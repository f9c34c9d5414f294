/*
 * Turns a route-planning response into a RouteSet. parseBytes decodes the bytes with ByteDecoder,
 * reads them as GBK text and hands them to parseJson. parseJson rejects a nonzero info.error; for
 * info.type 15 it fills alternates with bus plans from "detail" and routes with walking plans from
 * bus_detail.walk.detail.route. parseTransitSteps breaks each bus plan into walk and bus segments
 * whose distances sum into the route's endIndex. parseSegments and parsePolyline turn coordinate
 * strings into projected points and grow a per-route bounding box in getExtra().
 */
package com.tencent.qqbus.route;

import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.Summary;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.ByteDecoder;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.util.env.MapProjection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交结果解析类
 */
public class RouteParser {

	/**
	 * 根据字节数组解析路线规划的结果，并创建成公交路线
	 */
	public static RouteSet parseBytes(byte[] data, Detail start, Detail end) {
		byte[] buf = null;
		// Null or empty input skips decoding and yields null.
		if (data != null && data.length > 0) {
			buf = ByteDecoder.decode(data);
		}
		RouteSet routeSet = null;
		if (buf != null && buf.length > 0) {
			// Any exception thrown while parsing, for instance by Integer.valueOf on a malformed
			// coordinate, is caught here, so the caller sees null rather than an exception.
			try {
				routeSet = parseJson(new String(buf, "GBK"), start, end);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return routeSet;
	}

	/**
	 * 根据字符串解析路线规划的结果，并创建成公交路线
	 */
	private static RouteSet parseJson(String content, Detail start, Detail end) {
		JSONObject json = null;
		try {
			// A syntax error leaves json null, making the result null.
			json = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RouteSet routeSet = null;
		if (json != null) {
			JSONObject info = json.optJSONObject("info");
			// The set is created before the checks: a nonzero error yields null, while a type
			// other than 15 returns this empty set.
			routeSet = new RouteSet();
			if (info.optInt("error") != 0) {
				routeSet = null;
			} else if (info.optInt("type") == 15) {
				// Bus plans are parsed before walking plans, and each goes to its own list.
				JSONArray details = json.optJSONArray("detail");
				addBusSteps(start, end, info, routeSet, details);
				addWalkSteps(start, end, json, info, routeSet, details);
			}
		}

		return routeSet;
	}

	private static void addWalkSteps(Detail start, Detail end, JSONObject json, JSONObject info, RouteSet routeSet, JSONArray details) {
		// 如果有步行路线也解析
		JSONObject busdetail = json.optJSONObject("bus_detail");
		if (busdetail != null) {
			JSONObject walk = busdetail.optJSONObject("walk");
			if (walk != null) {
				JSONObject walkdetail = walk.optJSONObject("detail");
				if (walkdetail != null) {
					JSONArray walkroutes = walkdetail.optJSONArray("route");
					if (walkroutes != null) {
						int roundsize = walkroutes.length();
						if (roundsize > 0) {
							// Parsed once, so every walking route shares the same start and end
							// Detail objects.
							Detail startPlace = parsePlaceWithFallback(info, "start", start);

							Detail endPlace = parsePlaceWithFallback(info, "dest", end);

							for (int i = 0; i < roundsize; i++) {
								Route walkroute = new Route();
								walkroute.setStart(startPlace);
								walkroute.setEnd(endPlace);
								walkroute.setType(TravelMode.WALK);
								// 解析一条步行路线
								parseWalkRoute(walkroutes.optJSONObject(i), walkroute);
								// 加入到路线中
								routeSet.getRoutes().add(walkroute);
							}
						}
					}
				}
			}
		}
	}

	private static void addBusSteps(Detail start, Detail end, JSONObject info, RouteSet routeSet, JSONArray details) {
		if (details != null) {
			int roundsize = details.length();
			if (roundsize > 0) {
				// As with walking plans, one start and one end Detail object are shared by all bus
				// routes in this set.
				Detail startPlace = parsePlaceWithFallback(info, "start", start);

				Detail endPlace = parsePlaceWithFallback(info, "dest", end);

				for (int i = 0; i < roundsize; i++) {
					JSONObject detail = details.optJSONObject(i);
					Route route = new Route();
					route.setType(TravelMode.BUS);
					route.setStart(startPlace);
					route.setEnd(endPlace);
					// startIndex holds the travel time, level the recommendation, limit the price
					// and count the price state. parseTransitSteps adds segment distances to
					// endIndex.
					route.setStartIndex(detail.optInt("time"));
					route.setLevel(detail.optInt("recommend"));
					route.setLimit(detail.optInt("price"));
					route.setCount(detail.optInt("price_state"));
					// 解析一条路线
					parseTransitSteps(detail, route);
					// 加入到备选路线中
					routeSet.getAlternates().add(route);
				}
			}
		}
	}

	private static Detail parsePlace(JSONObject info, final String key) {
		// pointx and pointy are truncated to int before projection; uid becomes the name and query
		// the nick.
		JSONObject endjson = info.optJSONObject(key);
		Detail place = new Detail();
		place.setNick(endjson.optString("query"));
		place.setAttachment(MapProjection.toGeoPoint((int) endjson.optDouble("pointx"), (int) endjson.optDouble("pointy")));
		place.setName(endjson.optString("uid"));
		return place;
	}

	private static ArrayList parseSegments(final String segment, Route route) {
		// Bounds are reset only when the route has no extra yet; when it already has one, the box
		// from earlier segments is extended instead.
		if (!route.hasExtra()) {
			resetBounds(route);
		}
		ArrayList polyline = new ArrayList();
		// Expects "x,y;x,y". An empty string splits into one empty token, and Integer.valueOf then
		// throws.
		String[] points = segment.split(";");
		for (int i = 0; i < points.length; i++) {
			String[] xy = points[i].split(",");
			PageRange point = MapProjection.toGeoPoint(Integer.valueOf(xy[0]), Integer.valueOf(xy[1]));
			polyline.add(point);

			// Calculate a bounding box
			int lon = point.getLongitude();
			int lat = point.getLatitude();
			if (lon < route.getExtra().getLeft()) {
				route.getExtra().setLeft(lon);
			}
			if (lon > route.getExtra().getRight()) {
				route.getExtra().setRight(lon);
			}
			if (lat < route.getExtra().getTop()) {
				route.getExtra().setTop(lat);
			}
			if (lat > route.getExtra().getBottom()) {
				route.getExtra().setBottom(lat);
			}
		}
		return polyline;
	}

	private static void resetBounds(Route route) {
		// Extreme starting values ensure the first point replaces each edge.
		route.getExtra().setLeft(Integer.MAX_VALUE);
		route.getExtra().setBottom(Integer.MIN_VALUE);
		route.getExtra().setRight(Integer.MIN_VALUE);
		route.getExtra().setTop(Integer.MAX_VALUE);
	}

	private static Route parseTransitSteps(JSONObject json, Route route) {
		// intervals[i] lists the candidate lines for leg i, and trans holds one more entry than
		// intervals. trans[i] gives the boarding stop and the walk before leg i, and trans[i+1]
		// the alighting stop. With two legs, trans[0] and trans[1] supply start walks and trans[2]
		// the final walk.
		JSONArray intervals = json.optJSONArray("intervals");
		JSONArray trans = json.optJSONArray("trans");
		for (int i = 0; i < intervals.length(); i++) {
			JSONObject st = trans.optJSONObject(i);
			JSONObject en = trans.optJSONObject(i + 1);
			JSONArray busLines = intervals.optJSONArray(i);

			// The first candidate becomes the ridden line; any others are stored as Summary
			// entries in its details.
			SearchResponse line = parseBusLine(busLines.optJSONObject(0), st, en, route);
			if (busLines.length() > 1) {
				for (int j = 1; j < busLines.length(); j++) {
					Summary stop = parseStop(busLines.optJSONObject(j));
					line.getDetails().add(stop);
				}
			}

			JSONObject walk = st.optJSONObject("walk");
			// An internal flag of 1 sends the walk to parseWalk even at zero distance, but
			// parseWalk still returns null unless the distance is positive.
			boolean isDefaultWalk = st.optInt("internal") == 1;

			// start walk
			PageListResponse startWalk = null;
			if (walk.optInt("distance") > 0 || isDefaultWalk) {
				startWalk = parseWalk(walk, isDefaultWalk, route);
			}
			// end walk
			PageListResponse endWalk = null;
			// Only the last leg gets a walk to the destination, taken from the final trans entry.
			if (i == intervals.length() - 1) {
				walk = en.optJSONObject("walk");
				if (walk.optInt("distance") > 0) {
					endWalk = parseWalk(walk, false, route);
				}
			}
			linkSegments(line, startWalk, endWalk);

			// 设置每一步，计算距离和
			if (startWalk != null) {
				route.getSegments().add(startWalk);

				route.setEndIndex(route.getEndIndex() + startWalk.getType());
			}
			if (line != null) {
				route.getSegments().add(line);
				route.setEndIndex(route.getEndIndex() + line.getType());
			}
			if (endWalk != null) {

				route.getSegments().add(endWalk);
				route.setEndIndex(route.getEndIndex() + endWalk.getType());
			}
		}
		return route;
	}

	private static void linkSegments(SearchResponse line, PageListResponse startWalk, PageListResponse endWalk) {
		// 让步行线段与公交线段首尾相连
		if (line != null) {
			int busLen = line.getSteps().size();
			if (busLen > 0) {
				if (endWalk != null) {
					endWalk.getSteps().add(0, line.getSteps().get(busLen - 1));
				}
				if (startWalk != null) {
					startWalk.getSteps().add(line.getSteps().get(0));
				}
			}
		}
	}

	private static Summary parseStop(JSONObject stop) {
		// Maps uid to name, suid to description, euid to notes and name to author. These mirror
		// the fields parseBusLine fills with the line uid, geton uid, getoff uid and line name.
		Summary item = new Summary();
		item.setName(stop.optString("uid"));
		item.setDescription(stop.optString("suid"));
		item.setNotes(stop.optString("euid"));
		item.setAuthor(stop.optString("name"));
		return item;
	}

	private static PageListResponse parseWalk(JSONObject walk, boolean isDefaultWalk, Route route) {
		PageListResponse walkStep = null;
		int distance = walk.optInt("distance");
		// A non-positive distance returns null, so no walk segment is made; otherwise type stores
		// the distance and count the time.
		if (distance > 0) {
			walkStep = new WalkRoute();
			walkStep.setType(distance);
			walkStep.setCount(walk.optInt("time"));
			// This also widens the route's bounding box.
			ArrayList startSegments = parseSegments(walk.optString("segment"), route);
			walkStep.getSteps().addAll(startSegments);
		}

		return walkStep;
	}

	/**
	 * 解析一段公交线路的信息
	 */
	private static SearchResponse parseBusLine(JSONObject jsonLine, JSONObject st, JSONObject en, Route route) {
		SearchResponse line = new SearchResponse();
		// Offset is 1 when the JSON type is 1 and 2 for any other value, including a missing type
		// read as 0.
		line.setOffset(1 != jsonLine.optInt("type") ? 2 : 1);
		Summary detailSummary = new Summary();
		detailSummary.setAuthor(jsonLine.optString("name"));
		detailSummary.setName(jsonLine.optString("uid"));
		// Only the local references are replaced, so the caller's trans objects are untouched.
		// Boarding uid and name go to description and name2, alighting ones to notes and label2.
		st = st.optJSONObject("geton");
		detailSummary.setDescription(st.optString("uid"));
		detailSummary.setName2(st.optString("name"));
		en = en.optJSONObject("getoff");
		detailSummary.setNotes(en.optString("uid"));
		detailSummary.setLabel2(en.optString("name"));
		detailSummary.setKey(jsonLine.optString("to"));
		line.setSummary(detailSummary);
		// type holds the line's distance, which parseTransitSteps adds to endIndex.
		line.setType(jsonLine.optInt("distance"));
		line.setTotal(jsonLine.optInt("station_num"));

		ArrayList polyline = parseSegments(jsonLine.optString("segment"), route);
		line.getSteps().addAll(polyline);

		// Stations are optional. Each becomes a BusRouteMessage with uid as name, name as city and
		// a projected point, added to the summary's sections.
		JSONArray stations = jsonLine.optJSONArray("stations");
		if (stations != null) {
			int stationcount = stations.length();
			for (int i = 0; i < stationcount; i++) {
				JSONObject station = stations.optJSONObject(i);
				BusRouteMessage busStation = new BusRouteMessage();
				busStation.setName(station.optString("uid"));
				busStation.setCity(station.optString("name"));
				busStation.setOrigin(MapProjection.toGeoPoint((int) station.optDouble("pointx"), (int) station.optDouble("pointy")));
				line.getSummary().getSections().add(busStation);
			}
		}
		return line;
	}

	/**
	 * 解析一条步行路线
	 */
	private static void parseWalkRoute(JSONObject walkjson, Route walkroute) {
		if (walkjson != null) {
			// Unlike bus routes, endIndex is set directly from the whole route distance, and
			// startIndex from its time.
			walkroute.setEndIndex(walkjson.optInt("distance"));
			walkroute.setStartIndex(walkjson.optInt("time"));

			// 解析单个路径
			String linestr = walkjson.optString("coors");
			parsePolyline(linestr, walkroute);
			// 解析该路径下的步行步骤

			JSONArray segmentlist = walkjson.optJSONArray("segmentList");
			PageListResponse pre = null;
			// The steps are framed by a start segment and an end segment, whose icon and type come
			// from startInfo and endInfo when present.
			if (segmentlist != null && segmentlist.length() > 0) {
				PageListResponse startseg = new PageListResponse();
				startseg.setUrl("起点");
				startseg.setTitle("起点");
				JSONObject startseginfo = walkjson.optJSONObject("startInfo");
				if (startseginfo != null) {
					startseg.setIcon(startseginfo.optString("dir"));
					startseg.setType(startseginfo.optInt("distance"));
				}
				walkroute.getSegments().add(startseg);
				int length = segmentlist.length();
				for (int i = 0; i < length; i++) {
					JSONObject segmentstep = segmentlist.optJSONObject(i);
					if (segmentstep != null) {
						PageListResponse walkroutestep = new PageListResponse();
						walkroutestep.setTitle(segmentstep.optString("action"));
						walkroutestep.setSummary(segmentstep.optString("roadName"));
						walkroutestep.setType(segmentstep.optInt("roadLength"));
						walkroutestep.setIcon(segmentstep.optString("dir"));
						// Each step's url holds the previous step's road name: steps on roads A
						// then B give B the url A and A none. Null entries are skipped without
						// resetting pre.
						if (pre != null) {
							walkroutestep.setUrl(pre.getSummary());
						}
						pre = walkroutestep;
						walkroute.getSegments().add(walkroutestep);
					}
				}

				PageListResponse endseg = new PageListResponse();
				endseg.setTitle("终点");
				endseg.setUrl("终点");
				JSONObject endseginfo = walkjson.optJSONObject("endInfo");
				if (endseginfo != null) {
					endseg.setIcon(endseginfo.optString("dir"));
					endseg.setType(endseginfo.optInt("distance"));
				}
				walkroute.getSegments().add(endseg);
			}

		}
	}

	private static void parsePolyline(String coors, Route polyLine) {
		if (!StringUtils.isEmpty(coors)) {
			// Values come as x,y pairs, and a trailing unpaired value is ignored. The first pair
			// is absolute; each later pair is a delta scaled by 1/100 and added to the previous
			// point in double, so fractions build up before the int cast. For example,
			// "100,200,50,30" gives (100,200) then (100.5,200.3), projected as (100,200).
			String[] array = coors.split(",");
			if (array.length >= 2) {
				double[] longiArray = new double[array.length / 2];
				double[] latiArray = new double[array.length / 2];
				int acontainter = longiArray.length;
				for (int i = 0; i < acontainter; i++) {
					longiArray[i] = Double.valueOf(array[i * 2]);
					latiArray[i] = Double.valueOf(array[i * 2 + 1]);
				}
				polyLine.getSteps().add(MapProjection.toGeoPoint((int) longiArray[0], (int) latiArray[0]));
				for (int i = 1; i < acontainter; i++) {
					longiArray[i] = longiArray[i - 1] + longiArray[i] / 100;
					latiArray[i] = latiArray[i - 1] + latiArray[i] / 100;
					polyLine.getSteps().add(MapProjection.toGeoPoint((int) longiArray[i], (int) latiArray[i]));
				}
				// Unlike parseSegments, the box here is always reset and recomputed over every
				// step in the route.
				resetBounds(polyLine);
				for (PageRange point : (ArrayList<PageRange>) polyLine.getSteps()) {
					int lon = point.getLongitude();
					int lat = point.getLatitude();
					if (lon < polyLine.getExtra().getLeft()) {
						polyLine.getExtra().setLeft(lon);
					}
					if (lon > polyLine.getExtra().getRight()) {
						polyLine.getExtra().setRight(lon);
					}
					if (lat < polyLine.getExtra().getTop()) {
						polyLine.getExtra().setTop(lat);
					}
					if (lat > polyLine.getExtra().getBottom()) {
						polyLine.getExtra().setBottom(lat);
					}
				}
			}
		}
	}

	private static Detail parsePlaceWithFallback(JSONObject info, final String key, Detail def) {
		// If the response has no query text for the place, the caller's nick and tag fill in; the
		// server's coordinates and uid are kept.
		Detail place = parsePlace(info, key);
		if (StringUtils.isEmpty(place.getNick())) {
			place.setNick(def.getNick());
			place.setTag(def.getTag());
		}
		return place;
	}
}
