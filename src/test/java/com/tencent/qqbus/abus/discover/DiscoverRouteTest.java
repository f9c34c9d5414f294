/*
 * Runs the route-planning screens end to end in Robolectric against BusServer. The class starts
 * the server once and points the HTTP proxy properties at it, with a fixed location and a fixed
 * server clock. Every test starts the main screen in the city and clears the search history first,
 * so earlier searches do not change the counts. Each built controller goes into started so that
 * destroyActivities can tear it down. The helpers chain together: discoverTab opens the third tab,
 * pickHuanglong feeds a chosen end point back as a result and returns the search intent that
 * starts, and plans opens that intent and waits for rows.
 */
package com.tencent.qqbus.abus.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Response;
import com.tencent.common.data.geo.GeoUtil;
import com.tencent.qqbus.abus.discover.poiinput.PoiInputActivity;
import com.tencent.qqbus.abus.discover.route.detail.BusRouteDetailPage;
import com.tencent.qqbus.abus.discover.route.detail.WalkNavActivity;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;
import com.tencent.qqbus.abus.discover.route.routesearch.SearchHistoryManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.R;
import com.tencent.qqbus.api.BusTransferActivity;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BusServer;

/**
 * The discover tab's route jobs from the program's start against the stand-in server: input box,
 * transfer plans, plan detail, walk guide, history and the transfer URI. The start point is "my
 * location" near 浙大玉泉. Server, proxy and location are set before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRouteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose a free port, and the returned port becomes the proxy port,
        // so the app's HTTP traffic goes to the server.
        int port = BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The location is latitude,longitude in degrees. Elsewhere the same place is written in
        // millionths of a degree, so 30.2660 becomes 30266000, as in the transfer URI's start
        // point.
        System.setProperty("stub.location", "30.2660,120.1250");
        // A fixed server clock makes the plans and times answer the same way on every run.
        setClock(1767225600000L); // 2026-01-01 08:00 in the city: buses run
    }

    @AfterClass
    public static void stopServer() throws Exception {
        BusServer.stop();
        setClock(null);
    }

    static void setClock(Long millis) throws Exception {
        server.BusServer.clock = millis;
    }

    /**
     * Controllers are kept in start order. Teardown walks the list backwards, so screens started
     * later are destroyed before the ones under them.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        started.add(AppStart.startInCity());
        SearchHistoryManager.getInstance().clearHistory();
    }

    /** Destroys every screen started, so that none of their listeners outlives the test. */
    @After
    public void destroyActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity to resumed, and the controller is recorded so the After method
     * can destroy it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Advances scheduled time on the main looper in 50 ms steps and sleeps 10 ms of real time
     * between steps, so background request threads can post their answers. For example, run(300)
     * takes six steps and about 60 ms of real sleep.
     */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s of real time. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before every step, so one that already holds returns without
        // running the looper. On timeout the method simply returns and leaves the failure to the
        // caller's assertions.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            run(50);
        }
    }

    /**
     * The uid goes into name and the display name into nick, the alias is the current city code,
     * and the point takes integer coordinates in millionths of a degree.
     */
    static Detail stop(String uid, String name, int lat, int lon) {
        Detail d = new Detail();
        d.setName(uid);
        d.setNick(name);
        d.setRank(1);
        d.setAlias(CityCodeProvider.getCityCode());
        d.setAttachment(GeoUtil.createPoint(lat, lon));
        return d;
    }

    static Detail huanglong() {
        // These coordinates match the end point of the transfer URI, which is why both tests
        // expect the same plans.
        return stop("S11", "黄龙体育中心", 30270000, 120136000);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the plan list the search intent names and waits for the plans. */
    RouteResultActivity plans(Intent intent) throws Exception {
        RouteResultActivity a = start(RouteResultActivity.class, intent);
        final ListView list = (ListView) a.findViewById(ResourceIds.route_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The list is measured and laid out at 480 by 4000 so it has a real size before tests
        // perform item clicks on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return a;
    }

    /** The walk plan's hint, then each bus plan's lines and time, as the list shows them. */
    static String shown(Activity a) {
        ListView list = (ListView) a.findViewById(ResourceIds.route_list);
        // Row 0 is the walk plan and contributes only its feature hint. Each later row adds its
        // line name and time, and a bar closes every entry, giving for example 推荐|1路 10分钟|.
        StringBuilder out = new StringBuilder(text(list.getAdapter().getView(0, null, list), ResourceIds.solution_feature_desc) + "|");
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            out.append(text(r, ResourceIds.segment_name)).append(' ').append(text(r, ResourceIds.time)).append('|');
        }
        return out.toString();
    }

    /**
     * A null convertView builds a new row on every call, so two calls for one position return
     * different views.
     */
    static View row(RouteResultActivity a, int position) {
        ListView list = (ListView) a.findViewById(ResourceIds.route_list);
        return list.getAdapter().getView(position, null, list);
    }

    /** Starts the program and opens the discover tab (the third). */
    private MainActivity discoverTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        run(300);
        ((ViewGroup) main.findViewById(R.id.abus_tabhost)).getChildAt(2).performClick();
        run(300);
        return main;
    }

    private static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.discover).getView();
    }

    /** Taps the end field, picks 黄龙体育中心 in the POI input and returns the search it starts. */
    private static Intent pickHuanglong(MainActivity main) {
        tab(main).findViewById(ResourceIds.toTextView).performClick();
        // The tap must start the POI input with the confirm-view flag on. The result is then
        // delivered straight to the main screen without running the input screen.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PoiInputActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("SHOW_CONFIRM_VIEW", false));
        Response picked = new Response();
        picked.getDetails().add(huanglong());
        // The chosen place arrives as a serialized Response under the input screen's result extra.
        // Receiving it makes the tab start the route search, which is returned as the next started
        // activity.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PoiInputActivity.ExtraPoi", MessageUtils.toBytes(picked)));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void routeInputPicksPointsSwapsAndStartsSearch() throws Exception {
        MainActivity main = discoverTab();
        View box = tab(main).findViewById(ResourceIds.input_box);
        assertEquals("我的位置", text(box, ResourceIds.fromTextView));

        Intent search = pickHuanglong(main);
        assertEquals("黄龙体育中心", text(box, ResourceIds.toTextView));
        assertEquals(RouteResultActivity.class.getName(), search.getComponent().getClassName());
        Detail end = new Detail();
        // The end point travels as the bytes of a Detail, so it is parsed before its nick is
        // checked.
        MessageUtils.parseFrom(search.getByteArrayExtra("ROUTE_SEARCH_POI_END"), end);
        assertEquals("黄龙体育中心", end.getNick());

        box.findViewById(ResourceIds.switcher_layout).performClick();
        // The swap gets 600 ms of looper time before both fields are read back.
        run(600);
        assertEquals("黄龙体育中心", text(box, ResourceIds.fromTextView));
        assertEquals("我的位置", text(box, ResourceIds.toTextView));

        // An empty end field is refused with a hint instead of a search.
        RouteResultActivity empty = start(RouteResultActivity.class, new Intent());
        run(300);
        assertEquals(0, ((ListView) empty.findViewById(ResourceIds.route_list)).getAdapter().getCount());
    }

    @Test
    public void transferPlansListWalkFirstThenBusLines() throws Exception {
        RouteResultActivity a = plans(pickHuanglong(discoverTab()));
        // The expected text is what shown builds: the walk hint, then three bus plans, each with
        // its line and time.
        assertEquals("推荐|1路 10分钟|28路 28分钟|15路 40分钟|", shown(a));
        View bus = row(a, 2);
        // Row 2 is the second bus plan, the 28路 row, because row 0 is the walk plan.
        assertEquals("步行1公里", text(bus, ResourceIds.walk));
        assertEquals("3.0元", text(bus, ResourceIds.price));
    }

    @Test
    public void planDetailShowsSegmentsAndOpensWalkGuide() throws Exception {
        RouteResultActivity a = plans(pickHuanglong(discoverTab()));
        ListView list = (ListView) a.findViewById(ResourceIds.route_list);
        // Row 1 is the 1路 plan, and the detail page it opens is checked below.
        list.performItemClick(row(a, 1), 1, 1);
        row(a, 1).findViewById(ResourceIds.brief).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BusRouteDetailPage.class.getName(), detail.getComponent().getClassName());

        BusRouteDetailPage page = start(BusRouteDetailPage.class, detail);
        final View panel = page.findViewById(ResourceIds.route_detail);
        final String nextBus = "\\d+分钟/\\d+站";
        // nextBus matches values like 5分钟/3站, the time and stop count joined by a slash. The wait
        // lasts until the real-time answer has filled both fields.
        waitFor(() -> (text(panel, ResourceIds.station_up_rtinfo_time) + "/" + text(panel, ResourceIds.station_up_rtinfo_distance)).matches(nextBus));
        assertEquals("1路", text(panel, ResourceIds.busline_name));
        assertEquals("浙大玉泉", ((TextView) panel.findViewById(ResourceIds.station_up).findViewById(ResourceIds.abus_route_segement_item)).getText().toString());
        assertEquals("黄龙体育中心", ((TextView) panel.findViewById(ResourceIds.station_down).findViewById(ResourceIds.abus_route_segement_item)).getText().toString());
        // The boarding line's next bus, from the line query the page repeats every 10 s.
        assertTrue((text(panel, ResourceIds.station_up_rtinfo_time) + "/" + text(panel, ResourceIds.station_up_rtinfo_distance)).matches(nextBus));
        // The detail page's pager must hold three pages for this plan.
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(ResourceIds.viewpager)).getAdapter().getCount());

        // Tapping the brief view on the walk row opens the walk guide instead of the bus detail
        // page.
        row(a, 0).findViewById(ResourceIds.brief).performClick();
        Intent walkIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(WalkNavActivity.class.getName(), walkIntent.getComponent().getClassName());
        WalkNavActivity walk = start(WalkNavActivity.class, walkIntent);
        assertTrue(text(walk.getWindow().getDecorView(), ResourceIds.walk_time).matches("\\d+分钟"));
        // The walking row's distance is the walk guide's, in the row's own format.
        assertEquals("1502米", text(walk.getWindow().getDecorView(), ResourceIds.walk_distance));
        // 1502 metres appears on the row in kilometres with one decimal: 1502 / 1000 = 1.502,
        // shown as 1.5.
        assertEquals("步行1.5公里", text(row(a, 0), ResourceIds.walk));
    }

    @Test
    public void historyKeptFilteredRepeatedAndCleared() throws Exception {
        plans(pickHuanglong(discoverTab()));
        // A new manager restored from storage shows the search was persisted, not just held in the
        // singleton. History is kept per city code, so another code such as 000 has no entries.
        SearchHistoryManager restarted = new SearchHistoryManager();
        restarted.restoreHistory();
        assertEquals(1, restarted.searchHistory(CityCodeProvider.getCityCode()).size());
        assertEquals(0, restarted.searchHistory("000").size());

        MainActivity host = discoverTab();
        ListView history = (ListView) tab(host).findViewById(ResourceIds.route_history_list);
        // The two adapter rows are the single history entry at position 0 and the clear footer at
        // position 1.
        assertEquals(2, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        // The saved start is shown as 当前位置, even though the input box showed 我的位置.
        assertEquals("当前位置", text(row, ResourceIds.name1));
        assertEquals("黄龙体育中心", text(row, ResourceIds.name2));
        // Clicking the history row must start the same search again.
        history.performItemClick(row, 0, 0);
        Intent again = shadowOf(host).getNextStartedActivity();
        assertEquals(RouteResultActivity.class.getName(), again.getComponent().getClassName());

        View footer = history.getAdapter().getView(1, null, history);
        footer.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((ConfirmDialog) dialog).getPositiveButton().performClick();
        run(100);
        // After confirming and 100 ms of looper time, the singleton's list must be empty.
        assertEquals(0, SearchHistoryManager.getInstance().getHistoryList().size());
    }

    @Test
    public void transferUriShowsTheSamePlans() throws Exception {
        // Coordinates are in millionths of a degree and the names are percent-encoded. The start
        // point matches the fixed location and the end point matches the one huanglong builds.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("qqbus://transfer?from_name=%E6%B5%99%E5%A4%A7%E7%8E%89%E6%B3%89"
                + "&from_latitude=30266000&from_longitude=120125000&to_name=%E9%BB%84%E9%BE%99%E4%BD%93%E8%82%B2%E4%B8%AD%E5%BF%83"
                + "&to_latitude=30270000&to_longitude=120136000"));
        BusTransferActivity a = start(BusTransferActivity.class, view);
        final ListView list = (ListView) a.findViewById(ResourceIds.route_list);
        // Unlike plans, this screen is not laid out, and shown reads its rows only through the
        // adapter.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("推荐|1路 10分钟|28路 28分钟|15路 40分钟|", shown(a));
    }
}
