/*
 * Opens BusLineDetailActivity for L7_0 with the server clock pinned, waits for the nine-stop line
 * to be cached, and forwards a map selection so the map page replaces the station list. Private
 * fields of the map page's controller are read by reflection to check the route line, the two
 * terminal markers, one bubble per stop and the polled bus markers. The test then removes the
 * network to check that the refresh button only shows a toast. Finally it presses back to return
 * to the list.
 */
package com.tencent.qqbus.abus.module.linedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.qqbus.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The line on the map, reached from a station row's map button: polyline, terminals, buses, back. */
@RunWith(RobolectricTestRunner.class)
public class BusLineDetailPageTest {
    /**
     * Paused, stopped and destroyed in tearDown before the server is stopped.
     */
    private ActivityController<BusLineDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        int port = server.BusServer.start(0);
        setClock(1767225600000L); // 08:00, buses running
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.BusServer.stop();
        // Clears the static pinned clock, which would otherwise carry over into other test
        // classes.
        setClock(null);
    }

    static void setClock(Long millis) {
        server.BusServer.clock = millis;
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        // Runs up to 300 rounds of 50 ms, about 15 s. Each round sleeps before idling, so replies
        // from other threads can be posted first.
        for (int i = 0; i < 300 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    /**
     * getDeclaredField only looks at the object's own class, so the named field must be declared
     * there and not inherited.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void mapShowsLineStopsAndBusesAndBackReturnsToList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", "L7_0");
        controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup().visible();
        final BusLineDetailActivity activity = controller.get();
        Fragment stations = activity.getSupportFragmentManager().findFragmentById(R.id.station_fragment);
        // The full L7_0 line has nine stops, and the marker counts below depend on that.
        waitFor(() -> RouteCacheManager.getInstance().getLine("L7_0") != null
                && RouteCacheManager.getInstance().getLine("L7_0").getStops().size() == 9);

        // The row's map button: StationSelectForwarder selects stop 4 (体育场路 is 2, 西湖文化广场 3).
        new StationSelectForwarder(activity).onSelect("L7_0", 3, true);
        // Index 3 is the zero-based position of the fourth stop. Idling applies the fragment
        // change that hides the list and shows the map.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mapPage.isHidden());
        assertTrue(stations.isHidden());
        assertEquals("7路", ((TextView) activity.mapPage.getView().findViewById(R.id.line_name)).getText().toString());

        Object map = field(activity.mapPage, "mapController");
        assertNotNull(field(map, "routeLine"));
        // One endpoint marker for each terminal and one bubble for each stop: 2 and 9 for this
        // nine-stop line.
        assertEquals(2, ((List) field(map, "endpointMarkers")).size());
        assertEquals(9, ((List) field(map, "bubbleMarkers")).size());
        // Polled realtime: markers for the buses coming to the selected stop.
        waitFor(() -> ((List) field(map, "lineMarkers")).size() > 0);

        // Without a network the refresh button says so and refreshes nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the click must only show a toast, whose text is read from its
        // own view.
        activity.mapPage.getView().findViewById(R.id.refresh).performClick();
        assertEquals(activity.getString(R.string.network_unavaliable_toast), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.abus_toast_text)).getText().toString());

        // Back (key or the map's back button) returns to the station list.
        activity.onBackPressed();
        // Idling applies the fragment change before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mapPage.isHidden());
        assertFalse(stations.isHidden());
    }
}
