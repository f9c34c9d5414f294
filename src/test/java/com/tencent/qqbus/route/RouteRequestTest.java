/*
 * Tests transit route requests against the BusServer that startServer launches, with its port
 * installed as the JVM's HTTP proxy. busAndWalkPlansParsedAndSerialisable sends a RouteRequest
 * between two stops and polls the main looper until the callback sets done. It then checks the
 * walking plan, the bus plan's segments and their summed values, and that the RouteSet survives a
 * MessageUtils byte round trip. routeProgramStartGetsPlans starts the route program's MainActivity
 * under RouteApplication and waits for its logged result line.
 */
package com.tencent.qqbus.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * qt=bus through RouteRequest and RouteParser against the stand-in server: the legs land in the
 * segment list, the bus/subway kind in offset, distances in type, names in nick. The server and
 * proxy are set before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteRequestTest {

    /**
     * Written by the RouteCallback on the main looper and read by the waiting loop; done rather
     * than a non-null result ends the wait, so a callback that delivers null still stops it.
     */
    private RouteSet result;
    private boolean done;

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned port is the one the proxy properties point at, so every HTTP request of the
        // app goes to this server whatever host its URL names.
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopServer() {
        server.BusServer.stop();
    }

    /**
     * Builds a stop Detail that keeps the uid in name and the display name in nick, with rank 1
     * and a point built from latitude then longitude.
     */
    static Detail stop(String uid, String name, int lat, int lon) {
        Detail d = new Detail();
        d.setName(uid);
        d.setNick(name);
        d.setRank(1);
        d.setAttachment(GeoUtil.createPoint(lat, lon));
        return d;
    }

    @Test
    public void busAndWalkPlansParsedAndSerialisable() throws Exception {
        // 浙大玉泉 -> 黄龙体育中心: 1路 rides it directly, and the ends are near enough to walk.
        new RouteRequest(new RouteCallback() {
            @Override
            public void onResult(boolean success, RouteSet routeSet) {
                result = routeSet;
                done = true;
            }
        }).requestRoute(stop("S13", "浙大玉泉", 30266000, 120125000), stop("S11", "黄龙体育中心", 30270000, 120136000));
        // Waits at most 15 s of wall time, idling the main looper every 25 ms so that callbacks
        // posted to it run.
        for (long end = System.currentTimeMillis() + 15000; !done && System.currentTimeMillis() < end;) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result);
        // Only the walking plan sits in routes; the bus plan is read from alternates.
        assertEquals(1, result.getRoutes().size());
        Route walk = (Route) result.getRoutes().get(0);
        assertEquals(TravelMode.WALK, walk.getType());
        assertTrue(walk.getEndIndex() > 500 && walk.getSteps().size() == 3);

        Route bus = (Route) result.getAlternates().get(0);
        assertEquals("浙大玉泉", bus.getStart().getNick());
        assertEquals("黄龙体育中心", bus.getEnd().getNick());
        SearchResponse line = null;
        int sum = 0;
        // Segments mix SearchResponse rides and PageListResponse entries, and both carry a value
        // in type. Summing them over the whole plan must give the plan's endIndex.
        for (Object s : bus.getSegments()) {
            if (s instanceof SearchResponse) {
                // line keeps the last ride segment, which is the 1路 ride when one line covers the
                // trip.
                line = (SearchResponse) s;
            }
            sum += s instanceof SearchResponse ? ((SearchResponse) s).getType() : ((PageListResponse) s).getType();
        }
        assertEquals("1路", line.getSummary().getAuthor());
        assertEquals("L1_0", line.getSummary().getName());
        assertEquals(1, line.getOffset());
        assertEquals(1, line.getTotal());
        assertTrue(line.getType() > 1000);
        assertEquals(sum, bus.getEndIndex());
        assertTrue(bus.getStartIndex() > 0 && bus.getLimit() == 200);

        RouteSet copy = new RouteSet();
        // parseFrom fills copy from the bytes and returns true on success. Comparing the segment
        // and step counts shows that the nested lists survived the round trip.
        assertTrue(MessageUtils.parseFrom(MessageUtils.toBytes(result), copy));
        assertEquals(bus.getSegments().size(), ((Route) copy.getAlternates().get(0)).getSegments().size());
        assertFalse(((Route) copy.getRoutes().get(0)).getSteps().isEmpty());
    }

    /** The route program: its start screen's request reaches the server and its callback gets plans. */
    @Test
    @Config(application = RouteApplication.class)
    public void routeProgramStartGetsPlans() throws Exception {
        // Turns on the tagged log lines that the wait reads; the finally block turns them off
        // again so that other tests run without them.
        Logger.enabled = true;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            String log = "";
            // The log string is rebuilt from every susie item on each pass. The final check
            // therefore also proves that "get result" was logged exactly once and nothing else was
            // logged under that tag.
            for (long end = System.currentTimeMillis() + 15000; !log.contains("get result") && System.currentTimeMillis() < end;) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                log = "";
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("susie")) {
                    log += item.msg + "|";
                }
            }
            assertEquals("get result|", log);
        } finally {
            Logger.enabled = false;
        }
    }
}
