/*
 * Checks what ReportActions.reportExit does when the app goes to the background. The test first
 * loads line L7_0 through RouteCacheManager and waits for it. It then calls reportExit and waits
 * until BusServer's static reports list, read by reflection, holds the usage event. Finally it
 * checks that the cache's private in-memory map is empty and that getLine still returns the line,
 * with its stops and route points but no realtime data.
 */
package com.tencent.qqbus.abus.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.state.BusRouteInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going to the background: the usage event reaches the server and the line cache is written out. */
@RunWith(RobolectricTestRunner.class)
public class ReportActionsTest {

    @Before
    public void setUp() throws Exception {
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        server.BusServer.stop();
    }

    /**
     * Reads a declared field by reflection after making it accessible. Pass null as the target for
     * a static field, as for BusServer.reports, or the instance for an instance field, as for the
     * cache map.
     */
    private static Object staticField(Class<?> c, String name, Object of) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), and idles the main looper each time so
     * posted callbacks run. The final assert makes a timeout fail the test.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 200 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    @Test
    public void backgroundReportsTheEventAndKeepsCachedLines() throws Exception {
        final RouteCacheManager cache = RouteCacheManager.getInstance();
        // The line arrives asynchronously, hence the wait that follows.
        cache.fetchLine("L7_0", null);
        waitFor(() -> cache.getLine("L7_0") != null);
        assertTrue(cache.getLine("L7_0").getEntries().size() > 0);

        ReportActions.reportExit();
        // The server's static list of received reports; the wait matches the event id against the
        // list's string form.
        final List<String> reports = (List<String>) staticField(server.BusServer.class, "reports", null);
        waitFor(() -> reports.toString().contains("eventId=A_0_1_1"));

        // Written to storage and dropped from memory; the next screen loads it back without buses.
        assertTrue(((Map) staticField(RouteCacheManager.class, "cache", cache)).isEmpty());
        // Read after the in-memory map was found empty; the checks expect the line's name, its 9
        // stops and its route points, but no realtime data.
        BusRouteInfo stored = cache.getLine("L7_0");
        assertEquals("7路", stored.getLineName());
        assertEquals(9, stored.getStops().size());
        assertTrue(stored.getRoutePoints().size() > 1);
        assertFalse(stored.hasRealtimeData());
    }
}
