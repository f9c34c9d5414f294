package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.search.KeywordSearchTask;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.route.search.RouteSearch;
import com.tencent.qqbus.abus.common.favorite.AddFavoriteTask;
import com.tencent.qqbus.abus.common.favorite.FetchFavoriteTask;
import com.tencent.qqbus.abus.common.favorite.RemoveFavoriteTask;
import com.tencent.qqbus.abus.module.addfavor.NearbyLinesLoader;
import com.tencent.qqbus.abus.module.errorreport.ErrorReport;
import com.tencent.qqbus.abus.module.errorreport.ErrorReportRequest;
import com.tencent.qqbus.route.RouteRequest;
import com.tencent.tencentmap.mapsdk.maps.render.AuthRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own request classes against the stand-in server, for the endpoints no screen test
 * reaches (lines near a point, favourite removal, the map key check) and the answers the client
 * treats as failure. Lines by id, stop and keyword, POI search, suggestions, transit plans,
 * feedback, reports, the update check and the downloads are driven end to end by the screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BusServerTest {
	private final List<Object> results = new ArrayList<>();

	/** Runs before the application is created, so that its requests already reach the server. */
	@BeforeClass
	public static void up() throws Exception {
		int port = BusServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@AfterClass
	public static void down() {
		BusServer.stop();
	}

	/** Runs the main looper until that many results have arrived (at most 10 s). */
	private void waitFor(int count) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; results.size() < count && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(count, results.size());
	}

	@Test
	public void nearbyLinesThenUnknownLineEmptyKeywordAndUnknownPlaceAreFailures() throws Exception {
		PageRange wulin = new PageRange(); // 武林广场 (S01), latitude first as the location gives it
		wulin.setStartIndex(30274000);
		wulin.setEndIndex(120165000);
		new NearbyLinesLoader((ok, lines) -> results.add(lines)).requestNearbyLines(wulin);
		waitFor(1);
		List<String> names = new ArrayList<>();
		for (Object line : (ArrayList) results.get(0)) {
			names.add(((Document) line).getAuthor());
		}
		assertTrue(names.toString(), names.containsAll(Arrays.asList("7路", "15路")));

		LineIdQuery unknown = new LineIdQuery();
		unknown.replaceLine("NOPE", null);
		RouteSearch.search(unknown, (code, query, lines) -> results.add(code));
		new KeywordSearchTask((ok, lines) -> results.add(lines)).searchByKeyword("946", "");
		Detail nowhere = new Detail();
		nowhere.setNick("不存在的地方");
		new RouteRequest((ok, plans) -> results.add(ok + " " + plans)).requestRoute(nowhere, nowhere);
		waitFor(4);
		// Code 2 (no line) from the searcher, no list (header error) from the keyword search and
		// no plan set (info error) from the route request, in any order.
		assertTrue(results.toString(), results.subList(1, 4).containsAll(Arrays.asList(2, null, "true null")));
	}

	@Test
	public void favouriteAddedIsFetchedWithItsStopAndRemoved() throws Exception {
		new AddFavoriteTask("u9", "L1_0", "S13", ok -> results.add(ok)).execute();
		waitFor(1);
		FetchFavoriteTask fetch = new FetchFavoriteTask("u9", ok -> results.add(ok));
		fetch.execute();
		waitFor(2);
		assertEquals(Arrays.asList("L1_0"), fetch.favoriteLineIds);
		assertEquals("S13", RouteCacheManager.getInstance().getLine("L1_0").getLastStop());

		new RemoveFavoriteTask("u9", "L1_0", ok -> results.add(ok)).execute();
		waitFor(3);
		fetch = new FetchFavoriteTask("u9", ok -> results.add(ok));
		fetch.execute();
		waitFor(4);
		assertEquals(Collections.emptyList(), fetch.favoriteLineIds);
		assertEquals(Collections.nCopies(4, true), results);
	}

	@Test
	public void errorReportWithoutItsObjectIsRefusedWithTheReason() throws Exception {
		ErrorReport report = new ErrorReport();
		report.setObjectType(2);
		report.setObjectId("");
		report.setObjectName("1路");
		report.setErrorType(201);
		report.setErrorDesc("票价不对");
		new ErrorReportRequest().submitErrorReport(report, (ok, msg) -> results.add(ok + " " + msg));
		waitFor(1);
		assertEquals("false 缺少参数 object_id", results.get(0));
	}

	@Test
	public void mapKeyCheckIsRefused() {
		Integer code = new AuthRequest().fetchErrorCode();
		assertNotEquals(0, (int) code);
	}
}
