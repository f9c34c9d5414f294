package com.tencent.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.route.search.LineDetailSearcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BusServer;

/**
 * A line search of the app (LineDetailSearcher, a BaseSearcher) goes through ResultCallback,
 * BackgroundTask and the net library to the stand-in server reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    private final List<Object> results = new ArrayList<Object>();

    /** Runs before the application is created, so that its requests already reach the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port = BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopServer() {
        BusServer.stop();
    }

    /** A searcher for line 7路 (L7_0) whose result is kept with a mark of the thread it came on. */
    private LineDetailSearcher search(LineDetailSearcher searcher) {
        LineIdQuery query = new LineIdQuery();
        query.replaceLine("L7_0", null);
        searcher.search(query);
        return searcher;
    }

    private LineDetailSearcher searcher() {
        return new LineDetailSearcher((code, query, lines) -> results.add(
                Looper.myLooper() == Looper.getMainLooper() ? new Object[] {code, lines} : "not on main thread"));
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void lineSearchReachesServerAndParsedLineArrivesOnMainThread() throws Exception {
        search(searcher());
        waitFor(10000);
        assertEquals(1, results.size());
        Object[] result = (Object[]) results.get(0);
        assertEquals(0, result[0]);
        BusRouteInfo line = (BusRouteInfo) ((ArrayList) result[1]).get(0);
        assertEquals("L7_0", line.getLineId());
        assertEquals("7路", line.getLineName());
        assertEquals(9, line.getStations().size());
    }

    @Test
    public void cancelledSearchDeliversNothingAndTheNextOneRuns() throws Exception {
        LineDetailSearcher searcher = search(searcher());
        searcher.cancel();
        waitFor(1500);
        assertTrue(results.isEmpty());

        search(searcher);
        waitFor(10000);
        assertEquals(1, results.size());
        assertEquals(0, ((Object[]) results.get(0))[0]);
    }
}
