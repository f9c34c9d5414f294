package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one city of the stand-in server (BusServer), read from stubs/server/city.txt: stops, lines
 * in both directions, POIs, the app version and notices; with the geometry the answers are
 * computed from (distances, polylines, buses placed along a line from the clock).
 */
public class CityData {

	/** Bus speed along a line, metres per minute (18 km/h). */
	static final double BUS_SPEED = 300;
	/** Walking speed, metres per minute. */
	static final double WALK_SPEED = 70;

	static class Place {
		String uid, name, addr;
		double lon, lat;
	}

	/** One direction of a line. */
	static class Line {
		String uid, reverseUid, name;
		int fare, first, last, headway; // first/last departure in minutes of the day
		boolean realtime;
		List<Place> stops = new ArrayList<>();
		List<double[]> polyline = new ArrayList<>(); // lon, lat
		double[] stopDist; // distance of each stop along the polyline, metres
		double length;
	}

	/** A bus on a line: its id, how far along the line it is and its position. */
	static class Bus {
		String id;
		double dist, lon, lat;
	}

	String code, name, pinyin;
	double lon, lat;
	int cityListVersion, appVersion;
	String appVersionName, appText;
	final Map<String, Place> stops = new LinkedHashMap<>();
	final Map<String, Line> lines = new LinkedHashMap<>();
	final List<Place> pois = new ArrayList<>();
	final List<String[]> notices = new ArrayList<>();

	static CityData load(Path file) throws IOException {
		CityData c = new CityData();
		for (String row : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (row.isEmpty() || row.startsWith("#")) {
				continue;
			}
			String[] f = row.split("\\|");
			switch (f[0]) {
			case "city":
				c.code = f[1];
				c.name = f[2];
				c.pinyin = f[3];
				c.lon = Double.parseDouble(f[4]);
				c.lat = Double.parseDouble(f[5]);
				c.cityListVersion = Integer.parseInt(f[6]);
				break;
			case "stop":
				c.stops.put(f[1], place(f[1], f[2], c.name, f[3], f[4]));
				break;
			case "poi":
				c.pois.add(place(f[1], f[2], f[3], f[4], f[5]));
				break;
			case "line":
				String[] ids = f[9].split(",");
				List<Place> forward = new ArrayList<>();
				for (String id : ids) {
					forward.add(c.stops.get(id));
				}
				List<Place> backward = new ArrayList<>(forward);
				java.util.Collections.reverse(backward);
				c.addLine(f, f[1], f[2], forward);
				c.addLine(f, f[2], f[1], backward);
				break;
			case "app":
				c.appVersion = Integer.parseInt(f[1]);
				c.appVersionName = f[2];
				c.appText = f[3];
				break;
			case "notice":
				c.notices.add(new String[] {f[1], f[2], f[3]});
				break;
			default:
				throw new IOException("unknown row: " + row);
			}
		}
		return c;
	}

	private static Place place(String uid, String name, String addr, String lon, String lat) {
		Place p = new Place();
		p.uid = uid;
		p.name = name;
		p.addr = addr;
		p.lon = Double.parseDouble(lon);
		p.lat = Double.parseDouble(lat);
		return p;
	}

	private void addLine(String[] f, String uid, String reverseUid, List<Place> stopList) {
		Line l = new Line();
		l.uid = uid;
		l.reverseUid = reverseUid;
		l.name = f[3];
		l.fare = Integer.parseInt(f[4]);
		l.first = minutes(f[5]);
		l.last = minutes(f[6]);
		l.headway = Integer.parseInt(f[7]);
		l.realtime = "1".equals(f[8]);
		l.stops = stopList;
		l.stopDist = new double[stopList.size()];
		// Streets run east-west and north-south: each hop goes along the longitude first, then the
		// latitude, with a corner point between the two stops.
		for (int i = 0; i < stopList.size(); i++) {
			Place s = stopList.get(i);
			if (i > 0) {
				Place p = stopList.get(i - 1);
				double[] corner = {s.lon, p.lat};
				l.length += distance(p.lon, p.lat, corner[0], corner[1]);
				l.polyline.add(corner);
				l.length += distance(corner[0], corner[1], s.lon, s.lat);
			}
			l.stopDist[i] = l.length;
			l.polyline.add(new double[] {s.lon, s.lat});
		}
		lines.put(uid, l);
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Great-circle distance in metres. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double r = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static double distance(Place a, Place b) {
		return distance(a.lon, a.lat, b.lon, b.lat);
	}

	/** Whether code or name (either may be given) names this city; blank means this city. */
	boolean isCity(String codeOrName) {
		return codeOrName == null || codeOrName.isEmpty() || codeOrName.equals(code)
				|| name.startsWith(codeOrName) || codeOrName.startsWith(name);
	}

	/** Stops within range metres of the point, nearest first. */
	List<Place> stopsNear(double lon, double lat, double range) {
		List<Place> near = new ArrayList<>();
		for (Place s : stops.values()) {
			if (distance(lon, lat, s.lon, s.lat) <= range) {
				near.add(s);
			}
		}
		near.sort((a, b) -> Double.compare(distance(lon, lat, a.lon, a.lat), distance(lon, lat, b.lon, b.lat)));
		return near;
	}

	/** Lines (each direction) passing the stop. */
	List<Line> linesThrough(String stopUid) {
		List<Line> found = new ArrayList<>();
		for (Line l : lines.values()) {
			for (Place s : l.stops) {
				if (s.uid.equals(stopUid)) {
					found.add(l);
					break;
				}
			}
		}
		return found;
	}

	/** The point at distance d along the polyline. */
	static double[] pointAt(Line l, double d) {
		double done = 0;
		for (int i = 1; i < l.polyline.size(); i++) {
			double[] a = l.polyline.get(i - 1), b = l.polyline.get(i);
			double seg = distance(a[0], a[1], b[0], b[1]);
			if (done + seg >= d && seg > 0) {
				double t = (d - done) / seg;
				return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
			}
			done += seg;
		}
		return l.polyline.get(l.polyline.size() - 1);
	}

	/** Whether departures are still running or a bus is still on its way at minute t of the day. */
	static boolean inService(Line l, double t) {
		return t >= l.first && t <= l.last + l.length / BUS_SPEED;
	}

	/**
	 * Buses on the line at minute t of the day: one leaves the first stop every headway minutes
	 * from first to last departure and runs at BUS_SPEED; sorted by distance along the line.
	 */
	static List<Bus> buses(Line l, double t) {
		List<Bus> list = new ArrayList<>();
		if (!l.realtime) {
			return list;
		}
		for (int k = (int) Math.floor((t - l.first) / l.headway); k >= 0; k--) {
			double leave = l.first + k * (double) l.headway;
			double d = (t - leave) * BUS_SPEED;
			if (leave > l.last || d < 0) {
				continue;
			}
			if (d > l.length) {
				break;
			}
			Bus b = new Bus();
			b.id = l.uid + "-" + k;
			b.dist = d;
			double[] p = pointAt(l, d);
			b.lon = p[0];
			b.lat = p[1];
			list.add(b);
		}
		return list;
	}

	static double mercatorX(double lon) {
		return lon * 111319.49077777778;
	}

	static double mercatorY(double lat) {
		return Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180) * 111319.49077777778;
	}

	static double lonOf(double x) {
		return x / 111319.49077777778;
	}

	static double latOf(double y) {
		return Math.atan(Math.exp(y / 111319.49077777778 * Math.PI / 180)) * 360 / Math.PI - 90;
	}
}
