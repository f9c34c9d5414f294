package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.account.protocol.WxLoginRequest;
import com.tencent.common.account.protocol.WxLoginResponse;
import com.tencent.common.packet.PacketHead;
import com.tencent.common.packet.RequestPacket;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Bounds;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.common.protocol.Item;
import com.tencent.common.protocol.Library;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.MessageBase;
import com.tencent.common.protocol.ProfileBundle;
import com.tencent.common.protocol.Report;
import com.tencent.common.protocol.Response;
import com.tencent.common.protocol.Segment;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (bus lines and real-time buses, POI search and suggestions,
 * transit planning, favourites, feedback and reports, update check, downloads, server list, map
 * key check, offline city data, stats, the WeChat login gateway, images). The app reaches it
 * through the JVM proxy settings
 * http.proxyHost=127.0.0.1 / http.proxyPort=PORT, so requests keep their own host names; it answers
 * by path and the qt= parameter. Every answer is computed from the one city in
 * stubs/server/city.txt (path relative to the project root, or -Dstub.data=FILE) and the request.
 * Start: java -cp target/classes server.BusServer PORT; tests: BusServer.start(0) / stop().
 */
public class BusServer {

	static CityData data;
	/** Clock in milliseconds; tests may fix it. */
	public static volatile Long clock;
	/** A slow link, when a test sets it: each offline-file request waits for one permit. */
	public static volatile Semaphore link;
	/** Favourites per user id: line uid to boarding stop uid. */
	static final Map<String, LinkedHashMap<String, String>> favorites = new HashMap<>();
	static final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
	static final List<String> reports = Collections.synchronizedList(new ArrayList<>());
	static final List<String> stats = Collections.synchronizedList(new ArrayList<>());
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on port " + port);
	}

	/** Starts on the port (0 = a free one) and returns the port. */
	public static synchronized int start(int port) throws IOException {
		data = CityData.load(Paths.get(System.getProperty("stub.data", "stubs/server/city.txt")));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", BusServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			// A request sent the WAP-proxy way names its real host in X-Online-Host.
			String online = ex.getRequestHeaders().getFirst("X-Online-Host");
			String host = online != null ? online : ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
					: ex.getRequestHeaders().getFirst("Host");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String qt = q.getOrDefault("qt", "");
			if (host != null && host.startsWith("login-gateway.")) {
				send(ex, "application/octet-stream", loginGateway(ex.getRequestBody().readAllBytes()));
				return;
			}
			if (path.contains("auth") || qt.contains("auth") || (host != null && host.contains("auth"))) {
				// The map SDK's licence check: no key is valid here.
				send(ex, "text/plain; charset=UTF-8", "{\"info\":{\"error\":1}}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			switch (qt) {
			case "queryLineById": send(ex, "application/octet-stream", gzip(lineById(q))); return;
			case "queryLineByStop": send(ex, "application/octet-stream", gzip(lineByStop(q))); return;
			case "queryLineByCity": send(ex, "application/octet-stream", gzip(lineByCity(q))); return;
			case "nearbyline": send(ex, "application/octet-stream", nearbyLines(q)); return;
			case "queryLineByKeyWords": send(ex, "application/octet-stream", linesByKeyword(q)); return;
			case "query_poi":
			case "query_poi_v2": send(ex, "application/octet-stream", queryPoi(q)); return;
			case "sg": json(ex, suggest(q)); return;
			case "bus": json(ex, transit(q)); return;
			case "getfav": json(ex, getFavorites(q)); return;
			case "addfav":
			case "deletefav": json(ex, changeFavorite(qt, q)); return;
			case "addfb": json(ex, keep(feedback, q, "fb_content")); return;
			case "DataErrorReport": json(ex, keep(reports, q, "object_id")); return;
			case "UserEventReport": json(ex, keep(reports, q, "eventId")); return;
			case "queryUpdate": send(ex, "application/octet-stream", gzip(update(q, host))); return;
			default:
			}
			if (path.endsWith(".zip")) {
				Matcher m = Pattern.compile("([a-z]+)(\\d+)\\.zip$").matcher(path);
				if (m.find() && m.group(1).equals(data.pinyin)) {
					Semaphore held = link;
					if (held != null) {
						held.acquireUninterruptibly();
					}
					ranged(ex, offlineZip(m.group(1), Integer.parseInt(m.group(2))));
					return;
				}
			} else if (path.endsWith(".apk")) {
				ranged(ex, apk());
				return;
			} else if (path.startsWith("/server_list")) {
				send(ex, "text/plain; charset=UTF-8", deflate(serverList(q)));
				return;
			} else if (path.equals("/stat")) {
				stats.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				send(ex, "text/plain", new byte[0]);
				return;
			} else if (path.startsWith("/monitor")) {
				send(ex, "text/html", "1".getBytes(StandardCharsets.UTF_8));
				return;
			} else if (path.matches(".*\\.(png|jpg|jpeg|gif)$") || (host != null && host.startsWith("images."))) {
				send(ex, "image/png", image(path));
				return;
			}
			ex.sendResponseHeaders(404, -1);
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	// ---- HTTP helpers ----

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** JSON with every non-ASCII character escaped, so any charset the client assumes reads it. */
	private static void json(HttpExchange ex, String text) throws IOException {
		send(ex, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.US_ASCII));
	}

	/** Honours "Range: bytes=s-e" (inclusive) with 206 and Content-Range. */
	private static void ranged(HttpExchange ex, byte[] body) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (m == null || !m.matches()) {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			return;
		}
		int s = Integer.parseInt(m.group(1));
		int e = m.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(m.group(2)), body.length - 1);
		if (s > e) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			ex.sendResponseHeaders(416, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + s + "-" + e + "/" + body.length);
		ex.sendResponseHeaders(206, e - s + 1);
		ex.getResponseBody().write(body, s, e - s + 1);
	}

	static byte[] gzip(byte[] body) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(out)) {
			z.write(body);
		}
		return out.toByteArray();
	}

	private static byte[] deflate(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
			z.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	private static byte[] bytes(MessageBase message) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		message.writeTo(out);
		return out.toByteArray();
	}

	static String str(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	/** Minute of the day in the city's time zone. */
	static double minuteOfDay() {
		long ms = clock != null ? clock : System.currentTimeMillis();
		ZonedDateTime t = Instant.ofEpochMilli(ms).atZone(ZoneId.of("Asia/Shanghai"));
		return t.getHour() * 60 + t.getMinute() + t.getSecond() / 60.0;
	}

	private static String hhmm(double minutes) {
		int m = (int) minutes;
		return String.format("%02d:%02d", m / 60 % 24, m % 60);
	}

	// ---- lines (protobuf Library) ----

	/** A line: static fields always; with full, polyline, stations with arrivals and buses. */
	static Document lineDocument(CityData.Line l, boolean full) {
		double t = minuteOfDay();
		Document d = new Document();
		d.setName(l.uid);
		d.setType(l.reverseUid);
		d.setAuthor(l.name);
		d.setComment(l.stops.get(0).name);
		d.setKey(l.stops.get(l.stops.size() - 1).name);
		d.setActive(l.realtime);
		d.setEnabled(CityData.inService(l, t));
		if (!full) {
			return d;
		}
		d.setUrl(hhmm(l.first));
		d.setMimeType(hhmm(l.last));
		d.setLabel(l.fare % 100 == 0 ? String.valueOf(l.fare / 100) : String.valueOf(l.fare / 100.0));
		d.setTitle(data.name);
		ArrayList<Double> values = new ArrayList<>();
		for (double[] p : l.polyline) {
			values.add(p[0]);
			values.add(p[1]);
		}
		d.setValues(values);
		List<CityData.Bus> buses = CityData.buses(l, t);
		ArrayList<BusRouteMessage> stations = new ArrayList<>();
		for (int i = 0; i < l.stops.size(); i++) {
			CityData.Place s = l.stops.get(i);
			BusRouteMessage m = new BusRouteMessage();
			m.setName(s.uid);
			m.setCity(s.name);
			m.setLongitude(s.lon);
			m.setLatitude(s.lat);
			double travel = l.stopDist[i] / CityData.BUS_SPEED;
			m.setPriority((int) (l.first + travel) / 60 % 24);
			m.setRouteType((int) (l.first + travel) % 60);
			m.setTimeout((int) (l.last + travel) / 60 % 24);
			m.setCount((int) (l.last + travel) % 60);
			// Buses not yet past this station, at most three, farthest first and nearest last.
			ArrayList<Segment> arrivals = new ArrayList<>();
			for (CityData.Bus b : buses) {
				double gap = l.stopDist[i] - b.dist;
				if (gap >= -30) {
					arrivals.add(arrival(l, b, i, Math.max(gap, 0)));
				}
			}
			m.setSegments(new ArrayList<>(arrivals.subList(Math.max(0, arrivals.size() - 3), arrivals.size())));
			stations.add(m);
		}
		d.setSections(stations);
		ArrayList<LocationRecord> entries = new ArrayList<>();
		for (CityData.Bus b : buses) {
			int next = 0;
			while (next < l.stops.size() - 1 && l.stopDist[next] < b.dist - 30) {
				next++;
			}
			LocationRecord r = new LocationRecord();
			r.setTitle(b.id);
			r.setLabel(l.stops.get(next).uid);
			r.setSource(arrival(l, b, next, Math.max(l.stopDist[next] - b.dist, 0)).getEnd());
			r.setLongitude(b.lon);
			r.setLatitude(b.lat);
			r.setSpeed((float) (CityData.BUS_SPEED / 60));
			entries.add(r);
		}
		d.setEntries(entries);
		d.setRevision(entries.size());
		return d;
	}

	private static Segment arrival(CityData.Line l, CityData.Bus b, int station, double gap) {
		int away = 0;
		for (int j = 0; j <= station; j++) {
			if (l.stopDist[j] > b.dist + 30) {
				away++;
			}
		}
		Segment s = new Segment();
		s.setName(b.id);
		s.setWeight((float) Math.floor(gap / CityData.BUS_SPEED));
		s.setAlpha((float) gap);
		s.setCount(away);
		s.setEnd(gap <= 30 ? 2 : gap <= 400 && away <= 1 ? 1 : 0);
		s.setStart(0);
		return s;
	}

	private static Library library(List<CityData.Line> lines, boolean full) {
		Library lib = new Library();
		for (CityData.Line l : lines) {
			lib.getDocuments().add(lineDocument(l, full));
		}
		return lib;
	}

	/** lines=L1[,stop...][;L2...]; with reverse=1 each line is followed by its other direction. */
	static byte[] lineById(Map<String, String> q) throws IOException {
		List<CityData.Line> found = new ArrayList<>();
		for (String spec : q.getOrDefault("lines", "").split(";")) {
			CityData.Line l = data.lines.get(spec.split(",")[0]);
			if (l != null) {
				found.add(l);
				if ("1".equals(q.get("reverse"))) {
					found.add(data.lines.get(l.reverseUid));
				}
			}
		}
		return bytes(library(found, true));
	}

	/** Lines through any of the stops, both directions of a line side by side. */
	static byte[] lineByStop(Map<String, String> q) throws IOException {
		LinkedHashSet<CityData.Line> found = new LinkedHashSet<>();
		for (String stop : q.getOrDefault("stops", "").split(",")) {
			for (CityData.Line l : data.linesThrough(stop)) {
				if (!found.contains(l)) {
					found.add(l);
					found.add(data.lines.get(l.reverseUid));
				}
			}
		}
		return bytes(library(new ArrayList<>(found), true));
	}

	static byte[] lineByCity(Map<String, String> q) throws IOException {
		String code = q.getOrDefault("cCode", "");
		List<CityData.Line> all = !code.isEmpty() && data.isCity(code) ? new ArrayList<>(data.lines.values()) : new ArrayList<>();
		return bytes(library(all, true));
	}

	/** Lines through the stops within range metres of x (lon), y (lat), nearest stop first. */
	static byte[] nearbyLines(Map<String, String> q) throws IOException {
		double range = Double.parseDouble(q.getOrDefault("range", "500"));
		LinkedHashSet<CityData.Line> found = new LinkedHashSet<>();
		for (CityData.Place s : data.stopsNear(num(q, "x"), num(q, "y"), range)) {
			found.addAll(data.linesThrough(s.uid));
		}
		return bytes(library(new ArrayList<>(found), false));
	}

	/** Lines whose name starts with the keywords; no keyword is a failure (header code 1). */
	static byte[] linesByKeyword(Map<String, String> q) throws IOException {
		String kw = q.getOrDefault("keywords", "").trim();
		List<CityData.Line> found = new ArrayList<>();
		if (data.isCity(q.get("city_code"))) {
			for (CityData.Line l : data.lines.values()) {
				if (!kw.isEmpty() && l.name.startsWith(kw)) {
					found.add(l);
				}
			}
		}
		Library lib = library(found, false);
		if (kw.isEmpty()) {
			lib.getInfo().setHeight(1);
		}
		return bytes(lib);
	}

	private static double num(Map<String, String> q, String key) {
		return Double.parseDouble(q.getOrDefault(key, "0"));
	}

	// ---- POI search (protobuf Response) and suggestions (JSON) ----

	private static boolean anyStop(String kw) {
		return kw.equals("公交站") || kw.equals("公交") || kw.equals("车站") || kw.equals("站");
	}

	/**
	 * Stops and POIs matching wd (all stops for a generic stop word), inside bound when given
	 * (nearest its centre first), paged by pn/po; matching lines go with the first page.
	 */
	static byte[] queryPoi(Map<String, String> q) throws IOException {
		String kw = q.getOrDefault("wd", "").trim();
		Response r = new Response();
		Bounds header = new Bounds();
		r.setBounds(header);
		r.setCode(0);
		if (kw.isEmpty()) {
			header.setHeight(1);
			return bytes(r);
		}
		List<CityData.Place> hits = new ArrayList<>();
		ArrayList<Document> lines = new ArrayList<>();
		if (data.isCity(q.get("c"))) {
			for (CityData.Place s : data.stops.values()) {
				if (anyStop(kw) || s.name.contains(kw)) {
					hits.add(s);
				}
			}
			for (CityData.Place p : data.pois) {
				if (p.name.contains(kw) || p.addr.contains(kw)) {
					hits.add(p);
				}
			}
			for (CityData.Line l : data.lines.values()) {
				if (l.name.startsWith(kw)) {
					Document d = lineDocument(l, false);
					d.setPriority(3);
					d.setKey("开往" + d.getKey());
					lines.add(d);
				}
			}
		}
		String bound = q.get("bound");
		if (bound != null) {
			// Of the four numbers the ones over 60 are longitudes in this country.
			double minLon = 999, maxLon = -999, minLat = 999, maxLat = -999;
			for (String v : bound.split(",")) {
				double n = Double.parseDouble(v);
				if (n > 60) {
					minLon = Math.min(minLon, n);
					maxLon = Math.max(maxLon, n);
				} else {
					minLat = Math.min(minLat, n);
					maxLat = Math.max(maxLat, n);
				}
			}
			double cLon = (minLon + maxLon) / 2, cLat = (minLat + maxLat) / 2;
			List<CityData.Place> inside = new ArrayList<>();
			for (CityData.Place p : hits) {
				if (p.lon >= minLon && p.lon <= maxLon && p.lat >= minLat && p.lat <= maxLat) {
					inside.add(p);
				}
			}
			inside.sort((a, b) -> Double.compare(CityData.distance(cLon, cLat, a.lon, a.lat), CityData.distance(cLon, cLat, b.lon, b.lat)));
			hits = inside;
		}
		int size = Math.max(1, Integer.parseInt(q.getOrDefault("pn", "20")));
		int page = Integer.parseInt(q.getOrDefault("po", "0"));
		header.setCount((hits.size() + size - 1) / size);
		ArrayList<Detail> details = new ArrayList<>();
		for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) {
			CityData.Place p = hits.get(i);
			boolean stop = data.stops.containsKey(p.uid);
			Detail d = new Detail();
			d.setName(p.uid);
			d.setNick(p.name);
			d.setEmail(String.valueOf((int) (p.lat * 1e6)));
			d.setPhone(String.valueOf((int) (p.lon * 1e6)));
			d.setRank(stop ? 1 : 0);
			d.setTag(stop ? "途经" + data.linesThrough(p.uid).size() / 2 + "条线路" : p.addr);
			d.setAlias(data.code);
			PageRange at = new PageRange();
			at.setStartIndex((int) (p.lat * 1e6));
			at.setEndIndex((int) (p.lon * 1e6));
			d.setAttachment(at);
			d.setNote(data.name);
			details.add(d);
		}
		r.setDetails(details);
		r.setSummaries(page == 0 ? lines : new ArrayList<>());
		return bytes(r);
	}

	/** Stops, lines and POIs whose name starts with wd; no keyword is a failure (error 1). */
	static String suggest(Map<String, String> q) {
		String kw = q.getOrDefault("wd", "").trim();
		if (kw.isEmpty()) {
			return "{\"info\":{\"type\":5,\"error\":1},\"detail\":[]}";
		}
		List<String> items = new ArrayList<>();
		if (data.isCity(q.get("c"))) {
			for (CityData.Place s : data.stops.values()) {
				if (s.name.startsWith(kw)) {
					items.add(suggestion(s.uid, s.name, s.addr, s.lon, s.lat, 1, ""));
				}
			}
			for (CityData.Line l : data.lines.values()) {
				if (l.name.startsWith(kw)) {
					CityData.Place a = l.stops.get(0), b = l.stops.get(l.stops.size() - 1);
					items.add(suggestion(l.uid, l.name, a.name + "--" + b.name, a.lon, a.lat, 0, "271021"));
				}
			}
			for (CityData.Place p : data.pois) {
				if (p.name.startsWith(kw)) {
					items.add(suggestion(p.uid, p.name, p.addr, p.lon, p.lat, 0, "000000"));
				}
			}
		}
		return "{\"info\":{\"type\":5,\"error\":0},\"detail\":[" + String.join(",", items.subList(0, Math.min(10, items.size()))) + "]}";
	}

	private static String suggestion(String uid, String name, String addr, double lon, double lat, int type, String typecode) {
		return "{\"uid\":" + str(uid) + ",\"name\":" + str(name) + ",\"addr\":" + str(addr) + ",\"pointx\":" + lon
				+ ",\"pointy\":" + lat + ",\"type\":" + type + ",\"typecode\":" + str(typecode)
				+ ",\"city\":{\"cname\":" + str(data.name + "市") + ",\"ccode\":" + str(data.code) + "}}";
	}

	// ---- transit plans (qt=bus JSON, Mercator metres) ----

	/** "1$$uid$$x,y" (Mercator metres) or "2$$$$$$name"; null when the name is unknown. */
	static CityData.Place point(String p) {
		if (p == null) {
			return null;
		}
		String[] f = p.split("\\$\\$", -1);
		CityData.Place at = new CityData.Place();
		if (f[0].equals("1") && f.length == 3) {
			String[] xy = f[2].split(",");
			at.uid = f[1];
			at.lon = CityData.lonOf(Double.parseDouble(xy[0]));
			at.lat = CityData.latOf(Double.parseDouble(xy[1]));
			CityData.Place known = data.stops.get(at.uid);
			at.name = known != null ? known.name : "";
			return at;
		}
		String name = f[f.length - 1];
		List<CityData.Place> all = new ArrayList<>(data.stops.values());
		all.addAll(data.pois);
		for (int pass = 0; pass < 2 && !name.isEmpty(); pass++) {
			for (CityData.Place c : all) {
				if (pass == 0 ? c.name.equals(name) : c.name.contains(name)) {
					return c;
				}
			}
		}
		return null;
	}

	/** One ridden leg: line l from stop index i to j. */
	private static class Leg {
		CityData.Line l;
		int i, j;

		Leg(CityData.Line l, int i, int j) {
			this.l = l;
			this.i = i;
			this.j = j;
		}

		double minutes() {
			return l.headway / 2.0 + (l.stopDist[j] - l.stopDist[i]) / CityData.BUS_SPEED;
		}
	}

	private static double walk(CityData.Place a, CityData.Place b) {
		return CityData.distance(a, b);
	}

	private static double planMinutes(CityData.Place from, CityData.Place to, List<Leg> legs) {
		double m = walk(from, legs.get(0).l.stops.get(legs.get(0).i)) / CityData.WALK_SPEED;
		for (int k = 0; k < legs.size(); k++) {
			Leg g = legs.get(k);
			m += g.minutes();
			CityData.Place off = g.l.stops.get(g.j);
			CityData.Place next = k + 1 < legs.size() ? legs.get(k + 1).l.stops.get(legs.get(k + 1).i) : to;
			m += walk(off, next) / CityData.WALK_SPEED;
		}
		return m;
	}

	/**
	 * Plans over the lines: stops within 1500 m of either end; direct rides first, one change
	 * (transfer walk up to 300 m) only when there is none; at most three, fastest first. A walk
	 * plan is added when the ends are within 2 km.
	 */
	static String transit(Map<String, String> q) {
		CityData.Place from = point(q.get("start")), to = point(q.get("dest"));
		if (from == null || to == null) {
			return "{\"info\":{\"error\":1,\"type\":15}}";
		}
		List<CityData.Place> near = data.stopsNear(from.lon, from.lat, 1500), far = data.stopsNear(to.lon, to.lat, 1500);
		Map<String, List<Leg>> best = new LinkedHashMap<>();
		for (int pass = 0; pass < 2 && best.isEmpty(); pass++) {
			for (CityData.Line a : data.lines.values()) {
				for (int i = 0; i < a.stops.size(); i++) {
					if (!near.contains(a.stops.get(i))) {
						continue;
					}
					for (int j = i + 1; j < a.stops.size(); j++) {
						if (pass == 0) {
							if (far.contains(a.stops.get(j))) {
								keep(best, a.uid, from, to, List.of(new Leg(a, i, j)));
							}
							continue;
						}
						for (CityData.Line b : data.lines.values()) {
							if (b.name.equals(a.name)) {
								continue;
							}
							for (int m = 0; m < b.stops.size(); m++) {
								if (walk(a.stops.get(j), b.stops.get(m)) > 300) {
									continue;
								}
								for (int n = m + 1; n < b.stops.size(); n++) {
									if (far.contains(b.stops.get(n))) {
										keep(best, a.uid + "+" + b.uid, from, to, List.of(new Leg(a, i, j), new Leg(b, m, n)));
									}
								}
							}
						}
					}
				}
			}
		}
		List<List<Leg>> plans = new ArrayList<>(best.values());
		plans.sort((x, y) -> Double.compare(planMinutes(from, to, x), planMinutes(from, to, y)));
		plans = plans.subList(0, Math.min(3, plans.size()));
		int leastWalk = 0;
		for (int k = 1; k < plans.size(); k++) {
			if (walked(from, to, plans.get(k)) < walked(from, to, plans.get(leastWalk))) {
				leastWalk = k;
			}
		}
		List<String> details = new ArrayList<>();
		for (int k = 0; k < plans.size(); k++) {
			details.add(plan(from, to, plans.get(k), k == 0 ? 1 : k == leastWalk ? 3 : 0));
		}
		StringBuilder b = new StringBuilder("{\"info\":{\"error\":0,\"type\":15,\"start\":").append(place(from))
				.append(",\"dest\":").append(place(to)).append("},\"detail\":[").append(String.join(",", details)).append("]");
		double direct = walk(from, to);
		if (direct <= 2000) {
			b.append(",\"bus_detail\":{\"walk\":{\"detail\":{\"route\":[").append(walkRoute(from, to)).append("]}}}");
		}
		return b.append("}").toString();
	}

	private static void keep(Map<String, List<Leg>> best, String key, CityData.Place from, CityData.Place to, List<Leg> legs) {
		List<Leg> old = best.get(key);
		if (old == null || planMinutes(from, to, legs) < planMinutes(from, to, old)) {
			best.put(key, legs);
		}
	}

	private static double walked(CityData.Place from, CityData.Place to, List<Leg> legs) {
		return planMinutes(from, to, legs) - legs.stream().mapToDouble(Leg::minutes).sum();
	}

	private static String place(CityData.Place p) {
		return "{\"query\":" + str(p.name == null ? "" : p.name) + ",\"pointx\":" + Math.round(CityData.mercatorX(p.lon))
				+ ",\"pointy\":" + Math.round(CityData.mercatorY(p.lat)) + ",\"uid\":" + str(p.uid == null ? "" : p.uid) + "}";
	}

	private static String xy(double lon, double lat) {
		return Math.round(CityData.mercatorX(lon)) + "," + Math.round(CityData.mercatorY(lat));
	}

	private static String walkJson(CityData.Place a, CityData.Place b) {
		int d = (int) Math.round(walk(a, b));
		return "{\"distance\":" + d + ",\"time\":" + (int) Math.ceil(d / CityData.WALK_SPEED) + ",\"segment\":"
				+ str(xy(a.lon, a.lat) + ";" + xy(b.lon, b.lat)) + "}";
	}

	private static String stop(CityData.Place s) {
		return "{\"uid\":" + str(s.uid) + ",\"name\":" + str(s.name) + "}";
	}

	private static String plan(CityData.Place from, CityData.Place to, List<Leg> legs, int recommend) {
		List<String> intervals = new ArrayList<>(), trans = new ArrayList<>();
		int price = 0;
		CityData.Place before = from;
		for (int k = 0; k < legs.size(); k++) {
			Leg g = legs.get(k);
			CityData.Line l = g.l;
			price += l.fare;
			List<String> seg = new ArrayList<>(), stations = new ArrayList<>();
			for (int p = 2 * g.i; p <= 2 * g.j; p++) {
				seg.add(xy(l.polyline.get(p)[0], l.polyline.get(p)[1]));
			}
			for (int s = g.i; s <= g.j; s++) {
				CityData.Place st = l.stops.get(s);
				stations.add("{\"uid\":" + str(st.uid) + ",\"name\":" + str(st.name) + ",\"pointx\":"
						+ Math.round(CityData.mercatorX(st.lon)) + ",\"pointy\":" + Math.round(CityData.mercatorY(st.lat)) + "}");
			}
			intervals.add("[{\"type\":1,\"name\":" + str(l.name) + ",\"uid\":" + str(l.uid) + ",\"to\":"
					+ str(l.stops.get(l.stops.size() - 1).name) + ",\"distance\":" + (int) (l.stopDist[g.j] - l.stopDist[g.i])
					+ ",\"station_num\":" + (g.j - g.i) + ",\"segment\":" + str(String.join(";", seg))
					+ ",\"stations\":[" + String.join(",", stations) + "]}]");
			CityData.Place on = l.stops.get(g.i);
			String getoff = k == 0 ? "" : "\"getoff\":" + stop(legs.get(k - 1).l.stops.get(legs.get(k - 1).j)) + ",";
			trans.add("{" + getoff + "\"walk\":" + walkJson(before, on) + ",\"internal\":0,\"geton\":" + stop(on) + "}");
			before = l.stops.get(g.j);
		}
		trans.add("{\"getoff\":" + stop(before) + ",\"walk\":" + walkJson(before, to) + ",\"internal\":0}");
		return "{\"time\":" + (int) Math.ceil(planMinutes(from, to, legs)) + ",\"recommend\":" + recommend + ",\"price\":" + price
				+ ",\"price_state\":400,\"intervals\":[" + String.join(",", intervals) + "],\"trans\":["
				+ String.join(",", trans) + "]}";
	}

	/** Walk east or west first, then north or south; coors are deltas in 1/100 m after the first pair. */
	private static String walkRoute(CityData.Place from, CityData.Place to) {
		long x0 = Math.round(CityData.mercatorX(from.lon)), y0 = Math.round(CityData.mercatorY(from.lat));
		long x1 = Math.round(CityData.mercatorX(to.lon)), y1 = Math.round(CityData.mercatorY(to.lat));
		int ew = (int) Math.round(CityData.distance(from.lon, from.lat, to.lon, from.lat));
		int ns = (int) Math.round(CityData.distance(to.lon, from.lat, to.lon, to.lat));
		String dirEw = x1 >= x0 ? "东" : "西", dirNs = y1 >= y0 ? "北" : "南";
		return "{\"distance\":" + (ew + ns) + ",\"time\":" + (int) Math.ceil((ew + ns) / CityData.WALK_SPEED)
				+ ",\"coors\":\"" + x0 + "," + y0 + "," + (x1 - x0) * 100 + ",0,0," + (y1 - y0) * 100 + "\""
				+ ",\"startInfo\":{\"dir\":" + str(dirEw) + ",\"distance\":0},\"endInfo\":{\"dir\":" + str(dirNs)
				+ ",\"distance\":0},\"segmentList\":[{\"action\":" + str("直行") + ",\"roadName\":\"\",\"roadLength\":" + ew
				+ ",\"dir\":" + str(dirEw) + "},{\"action\":" + str(x1 >= x0 == y1 >= y0 ? "左转" : "右转")
				+ ",\"roadName\":\"\",\"roadLength\":" + ns + ",\"dir\":" + str(dirNs) + "}]}";
	}

	// ---- favourites, feedback, reports ----

	static String getFavorites(Map<String, String> q) {
		List<String> items = new ArrayList<>();
		synchronized (favorites) {
			for (Map.Entry<String, String> e : favorites.getOrDefault(q.getOrDefault("usrid", ""), new LinkedHashMap<>()).entrySet()) {
				items.add("{\"line_uid\":" + str(e.getKey()) + ",\"s_stop_uid\":" + str(e.getValue()) + "}");
			}
		}
		return "{\"ret\":0,\"detail\":{\"favorites\":[" + String.join(",", items) + "]}}";
	}

	static String changeFavorite(String qt, Map<String, String> q) {
		String user = q.getOrDefault("usrid", ""), line = q.getOrDefault("line_uid", "");
		if (user.isEmpty() || !data.lines.containsKey(line)) {
			return "{\"ret\":1,\"detail\":" + str("参数错误") + "}";
		}
		synchronized (favorites) {
			LinkedHashMap<String, String> mine = favorites.computeIfAbsent(user, u -> new LinkedHashMap<>());
			if (qt.equals("addfav")) {
				mine.put(line, q.getOrDefault("s_stop_uid", ""));
			} else {
				mine.remove(line);
			}
		}
		return "{\"ret\":0}";
	}

	/** Keeps the request when it has the required parameter; {"ret":0}, else an error. */
	static String keep(List<String> store, Map<String, String> q, String required) {
		if (q.getOrDefault(required, "").isEmpty()) {
			return "{\"ret\":1,\"detail\":" + str("缺少参数 " + required) + "}";
		}
		store.add(new java.util.TreeMap<>(q).toString());
		return "{\"ret\":0}";
	}

	// ---- login gateway ----

	/**
	 * The WeChat sign-in (CMD_WEIXIN_LOGIN), read and written with the app's own packet classes: the
	 * request envelope carries a WxLoginRequest; the reply carries the result in its head and, on
	 * success, a WxLoginResponse with a union id and session key derived from the request. Nickname
	 * and avatar are not known here: the client asks WeChat for them when the figure URL is empty.
	 */
	static byte[] loginGateway(byte[] body) {
		com.b.a.a.d in = new com.b.a.a.d(body);
		in.a("UTF-8");
		RequestPacket request = new RequestPacket();
		request.readFrom(in);
		WxLoginRequest login = new WxLoginRequest();
		if (request.body != null) {
			com.b.a.a.d payload = new com.b.a.a.d(request.body);
			payload.a("UTF-8");
			login.readFrom(payload);
		}
		RequestPacket reply = new RequestPacket();
		reply.setVersion(request.version);
		reply.setRequestId(request.requestId);
		reply.setCommand(request.command);
		PacketHead head = new PacketHead();
		if (!"CMD_WEIXIN_LOGIN".equals(request.command)) {
			head.getResult().setCode(2);
			head.getResult().setMessage("未知命令");
		} else if (isEmpty(login.getOpenId()) || isEmpty(login.getAccessToken()) || isEmpty(login.getUnionId())) {
			head.getResult().setCode(1);
			head.getResult().setMessage("参数错误");
		} else {
			WxLoginResponse response = new WxLoginResponse();
			response.setUnionId("union_" + md5(login.getOpenId()).substring(0, 16));
			response.getUserInfo().setOpenId(login.getOpenId());
			response.getUserInfo().setSessionKey(md5(login.getOpenId() + ":" + login.getAccessToken()));
			reply.payload = response.a("UTF-8");
		}
		reply.setHead(head.encode());
		return reply.encode("UTF-8");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- update check, downloads, server list ----

	/**
	 * ProfileBundle for the flags the client sent: apk= (its versionCode) gets the update info,
	 * notice= (its notice version) the newer notices, cityList= (its list version) the city list
	 * when newer.
	 */
	static byte[] update(Map<String, String> q, String host) throws IOException {
		ProfileBundle bundle = new ProfileBundle();
		if (q.containsKey("apk")) {
			ExtendedRecord basic = new ExtendedRecord();
			basic.setRank(data.appVersion);
			basic.setVerified(Integer.parseInt(q.get("apk")) < data.appVersion);
			basic.setAccount("http://" + host + "/download/qqbus_" + data.appVersion + ".apk");
			basic.setNickname(data.appText);
			basic.setCity(data.appVersionName);
			basic.setLevel(apk().length);
			bundle.setBasic(basic);
		}
		if (q.containsKey("notice")) {
			int known = Integer.parseInt(q.get("notice"));
			long now = clock != null ? clock : System.currentTimeMillis();
			for (String[] n : data.notices) {
				int id = Integer.parseInt(n[0]);
				if (id > known) {
					Item item = new Item();
					item.setPriority(id);
					item.setAuthor(n[1]);
					item.setTitle(n[2]);
					item.setStartTime(now - 86400000L);
					item.setEndTime(now + 30 * 86400000L);
					item.getOptions().setActive(true);
					bundle.getProfile().getItems().add(item);
					bundle.getProfile().setVersion(Math.max(id, bundle.getProfile().getVersion()));
				}
			}
		}
		if (q.containsKey("cityList") && Integer.parseInt(q.get("cityList")) < data.cityListVersion) {
			Report city = new Report();
			city.setContent(data.code);
			city.setTag(data.name);
			city.setCode(Integer.parseInt(data.code));
			city.setMaxValue(data.lon);
			city.setMinValue(data.lat);
			city.setLanguage("stand-in");
			city.setSummary("已开通实时公交");
			city.setPinned(true);
			bundle.getSettings().getReports().add(city);
			bundle.getSettings().setCount(data.cityListVersion);
		}
		return bytes(bundle);
	}

	/** The update package: a small archive named after the version. */
	static byte[] apk() throws IOException {
		return zip("version.txt", (data.appVersionName + "\n" + data.appText).getBytes(StandardCharsets.UTF_8));
	}

	/** Offline data of the city: <pinyin>.dat whose byte 3 is 'M' and byte 4 the version. */
	static byte[] offlineZip(String pinyin, int version) throws IOException {
		ByteArrayOutputStream dat = new ByteArrayOutputStream();
		dat.write(new byte[] {'T', 'X', 'D', 'M', (byte) version});
		for (CityData.Place s : data.stops.values()) {
			dat.write((s.uid + "|" + s.name + "|" + s.lon + "|" + s.lat + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return zip(pinyin + ".dat", dat.toByteArray());
	}

	private static byte[] zip(String name, byte[] content) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			ZipEntry e = new ZipEntry(name);
			e.setTime(0);
			z.putNextEntry(e);
			z.write(content);
			z.closeEntry();
		}
		return out.toByteArray();
	}

	/** The current list stays in force: no host is swapped for an address. */
	static String serverList(Map<String, String> q) {
		return "{\"result_type\":0,\"update\":0,\"batch\":" + (int) num(q, "ba") + ",\"operator\":" + (int) num(q, "op")
				+ ",\"dns\":[]}";
	}

	/** A solid square whose colour follows the path, for avatars and other images. */
	static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
