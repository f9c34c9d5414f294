package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Library;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.ProfileBundle;
import com.tencent.common.protocol.Report;
import com.tencent.common.protocol.Response;
import com.tencent.common.protocol.Segment;
import com.tencent.tencentmap.mapsdk.maps.render.AuthRequest;
import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asks the stand-in server through an HTTP proxy, as the app does, with the URLs the app's
 * builders make, and reads the answers with the app's message classes.
 */
public class BusServerTest {
	private static Proxy proxy;
	private static String contentRange;

	@BeforeClass
	public static void up() throws Exception {
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", BusServer.start(0)));
		BusServer.clock = 1767225600000L; // 2026-01-01 08:00 in Shanghai
	}

	@AfterClass
	public static void down() {
		BusServer.stop();
	}

	private static byte[] get(String url, String range) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
		if (range != null) {
			c.setRequestProperty("Range", range);
		}
		assertTrue(c.getResponseCode() == 200 || c.getResponseCode() == 206);
		contentRange = c.getHeaderField("Content-Range");
		return c.getInputStream().readAllBytes();
	}

	private static String text(String url) throws Exception {
		return new String(get(url, null), StandardCharsets.UTF_8);
	}

	private static Library lines(String query) throws Exception {
		Library library = new Library();
		library.parseFrom(new GZIPInputStream(new ByteArrayInputStream(get("http://bus.example/?" + query
				+ "&isGzip=true&format=pb&pagesize=1000&reverse=1&filter=65535&wkuserkey=imei&os=1&source=1", null))));
		return library;
	}

	@Test
	public void lineByIdGivesBothDirectionsWithStationsAndBuses() throws Exception {
		ArrayList<Document> docs = lines("qt=queryLineById&lines=L7_0,S01").getDocuments();
		assertEquals(2, docs.size());
		Document line = docs.get(0);
		assertEquals("L7_0", line.getName());
		assertEquals("L7_1", line.getType());
		assertEquals("L7_1", docs.get(1).getName());
		ArrayList<BusRouteMessage> stations = line.getSections();
		assertEquals(9, stations.size());
		assertEquals("S22", stations.get(0).getName());
		ArrayList<LocationRecord> buses = line.getEntries();
		assertEquals(line.getRevision(), buses.size());
		assertTrue(buses.size() > 0);
		// The last arrival at the last station is the nearest bus, named like one on the line.
		ArrayList<Segment> arrivals = stations.get(8).getSegments();
		Segment nearest = arrivals.get(arrivals.size() - 1);
		assertTrue(nearest.getAlpha() <= arrivals.get(0).getAlpha());
		assertTrue(buses.stream().anyMatch(b -> b.getTitle().equals(nearest.getName())));
		assertTrue(lines("qt=queryLineById&lines=NOPE").getDocuments().isEmpty());
	}

	@Test
	public void stopAndKeywordQueries() throws Exception {
		ArrayList<Document> through = lines("qt=queryLineByStop&stops=S20").getDocuments();
		assertEquals(6, through.size()); // 15路, 28路, 51路, both directions side by side
		assertEquals(through.get(0).getType(), through.get(1).getName());
		Library near = new Library();
		near.parseFrom(get("http://bus.example/?qt=nearbyline&format=pb&x=120.165&y=30.274&range=500", null));
		assertTrue(near.getDocuments().stream().anyMatch(d -> ((Document) d).getAuthor().equals("15路")));
		Library none = new Library();
		none.parseFrom(get("http://bus.example/?qt=queryLineByKeyWords&city_code=946&keywords=", null));
		assertNotEquals(0, none.getInfo().getHeight());
	}

	@Test
	public void poiQueryInAreaGivesOnlyStopsInside() throws Exception {
		Response r = new Response();
		r.parseFrom(get("http://bus.example/?qt=query_poi_v2&c=%E6%9D%AD%E5%B7%9E&wd=%E5%85%AC%E4%BA%A4%E7%AB%99&pn=20&po=0"
				+ "&bound=120.16,30.285,120.175,30.25", null));
		ArrayList<Detail> details = r.getDetails();
		assertEquals(6, details.size()); // S01 S02 S03 S05 S06 S10
		for (Detail d : details) {
			assertEquals(1, d.getRank());
			assertTrue(d.getAttachment().getEndIndex() >= 120160000 && d.getAttachment().getEndIndex() <= 120175000);
		}
		JSONObject sg = new JSONObject(text("http://transit.example/?qt=sg&c=%E6%9D%AD%E5%B7%9E&wd=15&tp=1&s=7&fm=1"));
		assertEquals("L15_0", sg.getJSONArray("detail").getJSONObject(0).getString("uid"));
	}

	@Test
	public void transitPlanChangesLinesWithWalks() throws Exception {
		// 古荡 (S14) to 钱江新城 (S18): no line runs both, so one change.
		String start = "1$$S14$$" + (float) CityData.mercatorX(120.115) + "," + (float) CityData.mercatorY(30.28);
		JSONObject json = new JSONObject(text("http://transit.example/?qt=bus&s=2&fm=1&start=" + start
				+ "&dest=2$$$$$$%E9%92%B1%E6%B1%9F%E6%96%B0%E5%9F%8E&cond=3"));
		assertEquals(15, json.getJSONObject("info").getInt("type"));
		JSONObject plan = json.getJSONArray("detail").getJSONObject(0);
		JSONArray intervals = plan.getJSONArray("intervals"), trans = plan.getJSONArray("trans");
		assertEquals(2, intervals.length());
		assertEquals(3, trans.length());
		assertEquals(trans.getJSONObject(1).getJSONObject("getoff").getString("uid"),
				intervals.getJSONArray(0).getJSONObject(0).getJSONArray("stations").getJSONObject(
						intervals.getJSONArray(0).getJSONObject(0).getInt("station_num")).getString("uid"));
		assertEquals("S18", trans.getJSONObject(2).getJSONObject("getoff").getString("uid"));
		for (String xy : trans.getJSONObject(1).getJSONObject("walk").getString("segment").split("[;,]")) {
			Integer.parseInt(xy);
		}
		assertEquals(1, new JSONObject(text("http://transit.example/?qt=bus&start=2$$$$$$nowhere&dest=2$$$$$$x"))
				.getJSONObject("info").getInt("error"));
	}

	@Test
	public void mapKeyCheckIsRefused() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(((InetSocketAddress) proxy.address()).getPort()));
		try {
			Integer code = new AuthRequest().fetchErrorCode();
			assertNotEquals(0, (int) code);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void favouritesAreKeptPerUser() throws Exception {
		text("http://bus.example/?qt=addfav&usrid=u1&line_uid=L1_0&s_stop_uid=S13");
		text("http://bus.example/?qt=addfav&usrid=u1&line_uid=L7_1&s_stop_uid=");
		text("http://bus.example/?qt=deletefav&usrid=u1&line_uid=L1_0");
		JSONArray favs = new JSONObject(text("http://bus.example/?qt=getfav&usrid=u1"))
				.getJSONObject("detail").getJSONArray("favorites");
		assertEquals(1, favs.length());
		assertEquals("L7_1", favs.getJSONObject(0).getString("line_uid"));
		assertEquals(0, new JSONObject(text("http://bus.example/?qt=getfav&usrid=u2"))
				.getJSONObject("detail").getJSONArray("favorites").length());
	}

	@Test
	public void reportsAreAcceptedOrRefused() throws Exception {
		assertEquals(0, new JSONObject(text("http://bus.example/?qt=DataErrorReport&imei=1&open_id=null&object_type=2"
				+ "&object_id=L1_0&object_name=1%E8%B7%AF&error_type=201&error_desc=x")).getInt("ret"));
		JSONObject bad = new JSONObject(text("http://bus.example/?qt=DataErrorReport&imei=1&open_id=null&error_desc=x"));
		assertNotEquals(0, bad.getInt("ret"));
		assertFalse(bad.getString("detail").isEmpty());
	}

	@Test
	public void updateCheckGivesCityListAndDownloadableApk() throws Exception {
		ProfileBundle bundle = new ProfileBundle();
		bundle.parseFrom(new GZIPInputStream(new ByteArrayInputStream(get("http://update.example/?qt=queryUpdate"
				+ "&updateVersion=2&isGzip=true&format=pb&notice=1&apk=1&cityList=2&cityCode=946&channel=x&os=1", null))));
		Report city = (Report) bundle.getSettings().getReports().get(0);
		assertEquals("946", city.getContent());
		assertEquals("杭州", city.getTag());
		assertEquals(1, bundle.getProfile().getItems().size()); // only the notice newer than 1
		assertTrue(bundle.getBasic().isVerified());
		byte[] apk = get(bundle.getBasic().getAccount(), null);
		assertEquals(bundle.getBasic().getLevel(), apk.length);
		byte[] part = get("http://offline.example/citydata/hangzhou3.zip", "bytes=1-2");
		assertEquals(2, part.length);
		assertTrue(contentRange.startsWith("bytes 1-2/"));
	}
}
