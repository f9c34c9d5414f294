/*
 * Checks the station page of the line detail screen for L1_0 against a local server with a pinned
 * clock. The first test waits for one page per direction and collects the visible texts of the
 * header and the current page. It checks the line name, fare, hours, direction and stop list, then
 * waits for realtime buses and an arrival text, and finally switches to the second direction. The
 * second test follows the page's click listener to the station timetable and checks its first row.
 * The third starts with the server down, confirms the page stays empty with the loading view
 * showing, then restarts the server on the same port and sees both pages arrive.
 */
package com.tencent.qqbus.abus.module.linestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The line detail screen as a line row opens it: stations per direction, buses and arrival texts. */
@RunWith(RobolectricTestRunner.class)
public class BusLineStationPageTest {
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
        setClock(null);
    }

    static void setClock(Long millis) {
        server.BusServer.clock = millis;
    }

    /**
     * Runs up to 300 rounds of 50 ms, about 15 s, sleeping before each idle. The final call
     * decides the result.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 300 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    /**
     * Collects, depth first, the text of every visible TextView under v. A view that is not
     * VISIBLE drops its whole subtree, so text inside hidden containers is left out. For example,
     * a visible row holding a visible "1" and a gone "x" adds only "1".
     */
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsBothDirectionsWithStationsBusesAndArrivals() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", "L1_0");
        // The boarding stop S15 is the stop the realtime request and the arrival texts are for.
        intent.putExtra("EXTRA_PARAM_STOP_FROM_ID", "S15");
        controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup().visible();
        final BusLineStationPage page = (BusLineStationPage) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.station_fragment);

        // First load (reverse=1): one page per direction, the header and brief from the line.
        waitFor(() -> page.pageList.size() == 2);
        List<String> header = new ArrayList<String>();
        texts(page.headerBar, header);
        assertTrue(header.toString(), header.contains("1路"));
        List<String> shown = new ArrayList<String>();
        // getRootView climbs to the top of the window's view tree, so texts outside the current
        // page are collected too.
        texts(page.currentPage.getRootView(), shown);
        assertTrue(shown.toString(), shown.contains("票价  2元"));
        assertTrue(shown.toString(), shown.contains("首末车 05:30-22:30"));
        assertTrue(shown.toString(), shown.contains("开往  城站"));
        // Nine rows, one for each stop of the first direction, starting at 古荡.
        assertEquals(9, page.currentPage.listView.getAdapter().getCount());
        assertEquals("古荡", ((BusRouteMessage) page.currentPage.listView.getAdapter().getItem(0)).getCity());

        // Realtime (filter 24) for the boarding stop: buses on the line and its arrival texts.
        waitFor(() -> page.getBusLine().getBusCount() > 0 && page.getBusLine().getEntries().size() > 0);
        // Collects the texts again on each poll, because rows change as realtime answers arrive.
        // One of the three arrival forms must show, along with the stop 曙光路.
        waitFor(() -> {
            List<String> t = new ArrayList<String>();
            texts(page.currentPage.getRootView(), t);
            return t.toString().matches(".*(\\d+分钟|即将进站|已经到站).*") && t.contains("曙光路");
        });

        // Switching direction makes the other line current.
        ((android.support.v4.view.ViewPager) page.getView().findViewById(com.tencent.qqbus.abus.Id.view_pager))
                .setCurrentItem(1);
        // Idling lets the page change make L1_1 the current line, whose list starts at 城站.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L1_1", page.getBusLine().getLineId());
        assertEquals("城站", ((BusRouteMessage) page.currentPage.listView.getAdapter().getItem(0)).getCity());
    }
    @Test
    public void menuInfoOpensTheStationTimetable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", "L1_0");
        controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup().visible();
        final BusLineStationPage page = (BusLineStationPage) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.station_fragment);
        waitFor(() -> page.pageList.size() == 2);

        // Clicking through this listener starts the timetable screen for the current line.
        new PageRefreshClickListener(page).onClick(null);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StationTimeTableActivity.class.getName(), open.getComponent().getClassName());
        StationTimeTableActivity table = Robolectric.buildActivity(StationTimeTableActivity.class, open).setup().get();
        assertEquals("1路", ((TextView) table.findViewById(com.tencent.qqbus.abus.Id.line_name)).getText().toString());
        android.widget.ListView rows = (android.widget.ListView) table.findViewById(com.tencent.qqbus.abus.Id.listview);
        assertEquals(9, rows.getAdapter().getCount());
        List<String> first = new ArrayList<String>();
        // Row 0 of the timetable, in view order: stop number, name, first bus time and last bus
        // time.
        texts(rows.getAdapter().getView(0, null, rows), first);
        assertEquals("[1, 古荡, 05:30, 22:30]", first.toString());
    }
    @Test
    public void firstLoadIsRetriedUntilTheServerAnswers() throws Exception {
        // The port comes from the proxy property set in setUp, so a restart on the same port keeps
        // the app's proxy pointing at the server.
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server.BusServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", "L15_0");
        controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup().visible();
        final BusLineStationPage page = (BusLineStationPage) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.station_fragment);
        // Waits about 1 s (20 × 50 ms) with the server down. During that time the page must not
        // build any direction.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, page.pageList.size());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());

        // Restarts on the same port the proxy properties still name. The page's retry must then
        // load both directions and hide the loading view.
        server.BusServer.start(port);
        waitFor(() -> page.pageList.size() == 2);
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }
}
