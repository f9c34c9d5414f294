/*
 * Exercises the nearby tab of MainActivity against BusServer. setUp points HTTP at the server,
 * fixes the device location and the city list through system properties, starts the app with
 * AppStart.startInCity and takes the NearbyPage fragment. The tests drive the page through map
 * touches, the locate button, the list and search bars, and activities built by hand from recorded
 * intents. They read the panel's visible texts and compare each row's next-bus text with what
 * arrival computes from the line data. tearDown unregisters the panel listener, stops the server,
 * clears the server clock and restores the refresh interval of 10000.
 */
package com.tencent.qqbus.abus.nearby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.map.tencent.TencentMapAdapter;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Segment;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.abus.discover.poiinput.PoiInputActivity;
import com.tencent.qqbus.abus.discover.query.ResultListActivity;
import com.tencent.qqbus.abus.discover.query.SearchResultActivity;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.module.buslist.StopRows;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.render.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.render.MapGLView;
import com.tencent.tencentmap.mapsdk.maps.render.ScreenPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The nearby tab from the program's start against the stand-in server, located in its city
 * (Hangzhou) with that city chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPageTest {

    private MainActivity activity;
    private NearbyPage page;

    @Before
    public void setUp() throws Exception {
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Location given as latitude,longitude; centre() expects it back scaled by a million, as
        // 30265000 and 120165000.
        System.setProperty("stub.location", "30.2650,120.1650");
        // One city with its name; the location above falls between its listed latitudes and
        // longitudes, so startInCity can settle on this city.
        System.setProperty("stub.cities", "杭州市:30.0,119.9,30.6,120.5");
        // startInCity returns once the guide is done and a city is selected; visible() attaches
        // the window so that touches reach the map.
        activity = AppStart.startInCity().visible().get();
        page = (NearbyPage) activity.getSupportFragmentManager().findFragmentById(R.id.nearby);
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters the panel's detail listener before the server goes away.
        page.detailPanel.slidingView.unregisterDetailListener();
        server.BusServer.stop();
        // Clears the server clock that the marker test fixes.
        setClock(null);
        // Restores the refresh interval that the marker test lowers to 1000, so the lower value
        // does not carry into later tests.
        RefreshTimeStore.saveRefreshTime(activity, 10000);
    }

    /**
     * Advances the main looper in 100 ms steps for the given time and sleeps 20 ms of real time
     * between steps, so background responses can be posted; run(1000) makes 10 steps.
     */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * The camera centre as a pair of integers, start index then end index of the tile coordinate,
     * compared in the first test with the location scaled by a million.
     */
    private int[] centre() {
        com.tencent.common.overlay.TileInfo tile = page.getMapView().getMapController().getCameraPosition();
        return new int[] {tile.coordinate.getStartIndex(), tile.coordinate.getEndIndex()};
    }

    /**
     * Depth-first search that returns the first view of the type, including the root itself, or
     * null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Joins the texts of visible TextViews under v in child order, each followed by '|'. A hidden
     * view adds nothing, and neither do its children. For example, a row showing 7路 and then
     * 开往南山路方向 gives "7路|开往南山路方向|".
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * The list inside the sliding detail panel; the tests read lines from its adapter and the
     * shown texts from its children.
     */
    private ListView rows() {
        return page.detailPanel.slidingView.getDetailView().getListView();
    }

    /** Touches the map moved there and waits until the page shows what the search brings. */
    private void touchMapAt(int lat, int lon, Callable<Boolean> shown) throws Exception {
        // Moves the camera to the point at zoom 16; lat and lon are the integer form taken by
        // GeoUtil.createPoint.
        page.getMapView().getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                TencentMapAdapter.getLabel(GeoUtil.createPoint(lat, lon)), 16f));
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent to the map's GL view; the page's response to it is what the
        // shown condition waits for.
        find(page.getMapView(), MapGLView.class).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MeTab.waitFor(shown);
    }

    /** Waits until the panel shows the stop and its first row the next bus from the server. */
    private void waitForStop(String name, String uid) throws Exception {
        // Both parts must hold: the panel's first visible text is the stop name, and the first row
        // holds the next-bus text derived from the same adapter item. The wait therefore ends only
        // after the arrival data has been applied.
        MeTab.waitFor(() -> texts(page.detailPanel.slidingView).startsWith(name + "|")
                && texts(rows().getChildAt(0)).contains(arrival(rows().getAdapter().getItem(0), uid)));
    }

    /** Taps the locate button and waits for the stops its search around the user brings. */
    private void locate() throws Exception {
        activity.findViewById(R.id.locate).performClick();
        // The stops the server returns around the location setting, in this order.
        MeTab.waitFor(() -> poiNames().equals(Arrays.asList("龙翔桥", "凤起路", "湖滨")));
        run(1000); // the camera and markers settle
    }

    /** The next-bus text the row of a line must show, from the line's last segment at the stop. */
    private static String arrival(Object row, String stop) {
        // Rebuilds the expected text from the same data the row shows. It takes the row's line,
        // finds the station by id, takes that station's last segment and formats its end and
        // weight with StopDistanceUtils.
        BusRouteInfo line = StopRows.shownLine(row);
        Segment next = RouteUtil.getLastSegment(RouteUtil.findStationById(line, stop));
        return StopDistanceUtils.formatMinutes(next.getEnd(), (int) next.getWeight());
    }

    private List<String> poiNames() {
        List<String> names = new ArrayList<String>();
        // Each entry of page.details is a Detail, and its nick is the stop name.
        for (Object o : page.details) {
            names.add(((Detail) o).getNick());
        }
        return names;
    }

    @Test
    public void locateShowsNearbyStopsAndTheLinesThroughTheFirstAndRelocates() throws Exception {
        // Centred on the location setting before the stops arrive.
        assertArrayEquals(new int[] {30265000, 120165000}, centre());
        // The first search around the location brings 凤起路 alone, with S03 as its id for the
        // arrival check.
        waitForStop("凤起路", "S03");
        assertEquals(Arrays.asList("凤起路"), poiNames());
        // One marker per stop found.
        assertEquals(1, page.poiOverlayManager.markerPoiMap.size());
        View panel = page.detailPanel.slidingView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(texts(panel).startsWith("凤起路|"));
        // One row per line (both directions folded): 7路 with its next bus from the server.
        assertEquals(1, rows().getAdapter().getCount());
        Object item = rows().getAdapter().getItem(0);
        String row = texts(rows().getChildAt(0));
        // The first row starts with the line name and then its direction.
        assertTrue(row, row.startsWith("7路|开往南山路方向|"));
        assertTrue(row, row.contains(arrival(item, "S03")));

        // The stop moved the map; the locate button brings it back and shows follow mode.
        ImageView locate = (ImageView) activity.findViewById(R.id.locate);
        // After the stop moved the map, a click returns to the user; the wait checks that the
        // drawable switches to the highlighted icon.
        locate.performClick();
        MeTab.waitFor(() -> shadowOf(locate.getDrawable()).getCreatedFromResId() == R.drawable.ico_location_big_highlight_map);
        assertEquals(R.drawable.ico_location_big_highlight_map, shadowOf(locate.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void movingTheMapQueriesAgainEmptyAreaSaysSoLocateSearchesAroundTheUserAndAMarkerOpensItsStop() throws Exception {
        waitForStop("凤起路", "S03");
        touchMapAt(30274000, 120165000, () -> texts(page.detailPanel.slidingView).startsWith("武林广场|") && texts(rows()).contains("15路|"));
        assertEquals(Arrays.asList("武林广场"), poiNames());
        assertEquals(2, rows().getAdapter().getCount());
        String rowTexts = texts(rows());
        assertTrue(rowTexts, rowTexts.contains("7路|") && rowTexts.contains("15路|"));

        String empty = "该区域没有搜索到公交站，拖动地图试试看|";
        // An area with no stops shows a toast. The toast view is compared in texts() form, hence
        // the trailing '|'.
        touchMapAt(30450000, 120400000, () -> texts(ShadowToast.getLatestToast().getView()).equals(empty));
        assertEquals(empty, texts(ShadowToast.getLatestToast().getView()));
        // The empty search leaves the previous results in place.
        assertEquals(Arrays.asList("武林广场"), poiNames());

        locate();
        assertEquals(Arrays.asList("龙翔桥", "凤起路", "湖滨"), poiNames());

        // Tapping the marker of 湖滨 opens its lines, refreshed at the interval from the settings.
        RefreshTimeStore.saveRefreshTime(activity, 1000);
        // Fixes the server clock, so the arrival times are computed from a known instant; the
        // interval saved above makes the panel refresh sooner.
        setClock(1700013600000L);
        // Index 2 is 湖滨 in the order asserted by locate().
        Detail stop = (Detail) page.details.get(2);
        MapGLView gl = (MapGLView) find(page.getMapView(), MapGLView.class);
        // Converts the stop's geo point to world and then to screen coordinates, so that the tap
        // lands where its marker is drawn.
        ScreenPoint at = gl.getMapState().toScreenPoint(gl.getMapState().toWorldPoint(
                new GeoPoint(stop.getAttachment().getStartIndex(), stop.getAttachment().getEndIndex()), null), null);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, just above the stop's point, form a tap on the marker.
        gl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) at.x, (float) at.y - 5, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, (float) at.x, (float) at.y - 5, 0));
        waitForStop("湖滨", "S06");
        assertTrue(texts(page.detailPanel.slidingView).startsWith("湖滨|"));
        assertEquals(2, rows().getAdapter().getCount());
        String before = texts(rows().getChildAt(0));
        // Moves the server clock 180000 ms (three minutes) ahead; with no touch, the first row
        // must change at the next refresh.
        setClock(1700013600000L + 180000);
        MeTab.waitFor(() -> !texts(rows().getChildAt(0)).equals(before));
        String after = texts(rows().getChildAt(0));
        // The changed text must still match what arrival computes from the refreshed item.
        assertTrue(after, !after.equals(before) && after.contains(arrival(rows().getAdapter().getItem(0), "S06")));
    }

    static void setClock(Long millis) throws ReflectiveOperationException {
        // Sets BusServer's static clock; null clears it.
        server.BusServer.clock = millis;
    }

    @Test
    public void aStopChosenFromTheListOpensItsLinesALineAndTheRouteToIt() throws Exception {
        waitForStop("凤起路", "S03");
        touchMapAt(30274000, 120165000, () -> texts(page.detailPanel.slidingView).startsWith("武林广场|") && texts(rows()).contains("15路|"));
        locate();
        // Opens the result list of the current stops; the recorded intent is used both to build
        // the list and to return its result.
        activity.findViewById(R.id.search_bar_list).performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ResultListActivity list = Robolectric.buildActivity(ResultListActivity.class, listIntent).setup().get();
        ListView listRows = (ListView) list.findViewById(R.id.list);
        // The three stops that locate() brought.
        assertEquals(3, listRows.getAdapter().getCount());
        // Item 2 is 湖滨, the same order as on the map.
        shadowOf(listRows).performItemClick(2);
        // Hands the list's result back to the main activity, which then opens the chosen stop's
        // panel.
        shadowOf(activity).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitForStop("湖滨", "S06");

        assertTrue(texts(page.detailPanel.slidingView).startsWith("湖滨|"));
        assertEquals(2, rows().getAdapter().getCount());
        Object first = rows().getAdapter().getItem(0);
        assertTrue(texts(rows().getChildAt(0)).contains(arrival(first, "S06")));

        // Clicking a line row starts the line detail with that row's line id and the panel's stop
        // as boarding stop.
        shadowOf(rows()).performItemClick(0);
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals(StopRows.shownLine(first).getLineId(), line.getStringExtra("BUS_LINE_ID"));
        assertEquals("S06", line.getStringExtra("EXTRA_PARAM_STOP_FROM_ID"));

        // The transfer icon starts route search with the stop as destination, sent as serialized
        // Detail bytes.
        page.detailPanel.slidingView.findViewById(R.id.transfer_icon).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteResultActivity.class.getName(), route.getComponent().getClassName());
        Detail end = new Detail();
        // parseFrom fills end and reports whether parsing succeeded; the destination's name holds
        // the stop id.
        assertTrue(MessageUtils.parseFrom(route.getByteArrayExtra("ROUTE_SEARCH_POI_END"), end));
        assertEquals("S06", end.getName());
    }

    @Test
    public void searchShowsResultsOnTheMapAndAsAListAndALineOpensItsDetail() throws Exception {
        waitForStop("凤起路", "S03");
        // The map moved to 吴山广场; a place searched there opens the result map with its card.
        touchMapAt(30244600, 120171200, () -> poiNames().equals(Arrays.asList("吴山广场")));
        activity.findViewById(R.id.search_bar_search).performClick();
        Intent inputIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PoiInputActivity.class.getName(), inputIntent.getComponent().getClassName());
        PoiInputActivity input = Robolectric.buildActivity(PoiInputActivity.class, inputIntent).setup().get();
        ((EditText) input.findViewById(R.id.input)).setText("河坊");
        // The header's right button submits the typed text as a search, after which the input
        // activity finishes.
        input.findViewById(R.id.abus_headerbar_right_container).performClick();
        MeTab.waitFor(input::isFinishing);
        shadowOf(activity).receiveResult(inputIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        // A place result starts SearchResultActivity for a result instead of showing a panel on
        // this tab.
        Intent mapIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchResultActivity.class.getName(), mapIntent.getComponent().getClassName());

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, mapIntent).setup().visible().get();
        // Lets the camera, the marker and the card settle.
        run(1000);
        NearbyPage map = (NearbyPage) results.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        assertEquals(1, map.poiOverlayManager.markerPoiMap.size());
        MeTab.waitFor(() -> map.detailPanel.poiTabView.getVisibility() == View.VISIBLE);
        // Card texts in order: the place name, its address and the go-there action.
        assertEquals("河坊街|上城区河坊街|到这去|", texts(map.detailPanel.poiTabView));
        results.findViewById(R.id.search_bar_list).performClick();
        Intent listIntent = shadowOf(results).getNextStartedActivityForResult().intent;
        ResultListActivity list = Robolectric.buildActivity(ResultListActivity.class, listIntent).setup().get();
        ListView listRows = (ListView) list.findViewById(R.id.list);
        assertEquals(1, listRows.getAdapter().getCount());
        assertEquals("河坊街", ((Detail) listRows.getAdapter().getItem(0)).getNick());

        // A stop chosen from the suggestions opens the result map with its panel.
        activity.findViewById(R.id.search_bar_search).performClick();
        inputIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        input = Robolectric.buildActivity(PoiInputActivity.class, inputIntent).setup().get();
        ((EditText) input.findViewById(R.id.input)).setText("城站");
        // Typing alone fills the suggestion list; the wait ends once the adapter has a first item.
        ListView stops = (ListView) input.findViewById(R.id.list);
        MeTab.waitFor(() -> stops.getAdapter().getItem(0) != null);
        shadowOf(stops).performItemClick(0);
        shadowOf(activity).receiveResult(inputIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        mapIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        NearbyPage stopMap = (NearbyPage) Robolectric.buildActivity(SearchResultActivity.class, mapIntent).setup().visible().get()
                .getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        MeTab.waitFor(() -> texts(stopMap.detailPanel.slidingView).startsWith("城站|"));
        assertTrue(texts(stopMap.detailPanel.slidingView).startsWith("城站|"));

        // Choosing a line from the typed suggestions opens that line's detail.
        activity.findViewById(R.id.search_bar_search).performClick();
        inputIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        input = Robolectric.buildActivity(PoiInputActivity.class, inputIntent).setup().get();
        ((EditText) input.findViewById(R.id.input)).setText("15");
        ListView suggestions = (ListView) input.findViewById(R.id.list);
        MeTab.waitFor(() -> suggestions.getAdapter().getItem(0) != null);
        assertEquals("15路", ((Detail) suggestions.getAdapter().getItem(0)).getNick());
        shadowOf(suggestions).performItemClick(0);
        shadowOf(activity).receiveResult(inputIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        Intent chosen = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), chosen.getComponent().getClassName());
        // Only the L15_ prefix is checked, so any id with that prefix passes.
        assertTrue(chosen.getStringExtra("BUS_LINE_ID").startsWith("L15_"));

        // A search that finds a line opens that line's detail.
        activity.findViewById(R.id.search_bar_search).performClick();
        inputIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        input = Robolectric.buildActivity(PoiInputActivity.class, inputIntent).setup().get();
        ((EditText) input.findViewById(R.id.input)).setText("15路");
        // Submitting the full line name, with no suggestion picked, also opens the detail, here of
        // L15_0.
        input.findViewById(R.id.abus_headerbar_right_container).performClick();
        MeTab.waitFor(input::isFinishing);
        shadowOf(activity).receiveResult(inputIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("L15_0", line.getStringExtra("BUS_LINE_ID"));
    }
}
