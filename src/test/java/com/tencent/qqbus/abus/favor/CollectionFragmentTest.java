/*
 * Drives the favourites tab of MainActivity in Robolectric against BusServer, which startServer
 * launches once and reaches through the HTTP proxy properties. Each Before empties the favourites
 * in memory and in storage and marks today's collection guide as shown. favour saves lines through
 * the route cache and FavoriteManager. openTab starts the app and switches to tab index 1, and
 * row, text and nextStarted read the list and the started intents. Each controller goes into
 * started, so the After method can drain the looper, destroy the controllers and sign out. This
 * keeps broadcasts and account state from reaching the next test.
 */
package com.tencent.qqbus.abus.favor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.config.ServerConfig;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.MineAccountTest;
import com.tencent.qqbus.abus.module.addfavor.AddFavorPage;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffConfigActivity;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The favourites tab (second tab of MainActivity) against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // A location already set by an earlier class is kept, and this point is used only when
        // none is set.
        if (System.getProperty("stub.location") == null) {
            System.setProperty("stub.location", "30.2650,120.1650");
        }
    }

    /**
     * Holds every controller started during a test, all destroyed afterwards.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity activity;
    private CollectionFragment fragment;

    @Before
    public void returningUserInHangzhouWithoutFavourites() {
        FavoriteManager.getInstance().getFavoriteIds().clear();
        FavoriteManager.getInstance().clearPending();
        // Saving the cleared list makes storage match memory, so no favourites from an earlier
        // test can be restored.
        FavoriteManager.getInstance().saveFavorites();
        // Storing the current time under this key marks the guide as shown today, so it stays off
        // unless a test removes the key.
        ImageCacheManager.getInstance().put("SHOW_COLLECTION_GUIDE", Long.valueOf(System.currentTimeMillis()));
    }

    @After
    public void destroyActivities() {
        // Deliver what this test left queued (a tab's local broadcast) before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Signing out after each test stops one test's account from starting a merge in the next.
        AccountManager.getInstance().setAccount(null);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        MeTab.waitFor(done);
        // The condition is checked again after the wait, so a timeout fails here with "timed out".
        assertTrue("timed out", done.call());
    }

    /** Saves a line with its boarding stop as the stop picker does: line from the server, then add. */
    private static void favour(final String line, String stop) throws Exception {
        // fetchLine answers asynchronously, and the wait ensures getLine returns the line before
        // it is favoured.
        RouteCacheManager.getInstance().fetchLine(line, null);
        waitFor(() -> RouteCacheManager.getInstance().getLine(line) != null);
        FavoriteManager.getInstance().addFavorite(line, stop, null);
    }

    /** Starts the program and taps the second tab, waiting for the first real-time answer. */
    private void openTab() throws Exception {
        ActivityController<MainActivity> controller = AppStart.startInCity();
        started.add(controller);
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.abus_tabhost)).getChildAt(1).performClick();
        fragment = (CollectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.favor);
        // An empty list sends no request, so there is nothing to wait for.
        waitFor(() -> fragment.launched || FavoriteManager.getInstance().getFavoriteIds().isEmpty());
    }

    private View row(int position) {
        // Adapter positions are turned into child indexes by subtracting the first visible
        // position. The result can be null while the row is not laid out, which is why callers
        // poll for non-null.
        return fragment.listView.getListChildAt(position - fragment.listView.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emptyTabAddsALineThatShowsItsStopAndBusesRefreshedAtTheInterval() throws Exception {
        openTab();
        // With the empty list from the Before method, the guide must be visible.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(Id.collection_guide).getVisibility());

        fragment.getView().findViewById(Id.abus_collection_add_btn).performClick();
        Intent add = nextStarted();
        assertEquals(AddFavorPage.class.getName(), add.getComponent().getClassName());
        // The add page shows the line from the server and returns the stop the user picks.
        started.get(0).pause();
        RouteCacheManager.getInstance().fetchLine("L1_0", null);
        waitFor(() -> RouteCacheManager.getInstance().getLine("L1_0") != null);
        StationInfo picked = new StationInfo();
        // In this StationInfo, name carries the line id L1_0 and address carries the stop id S11.
        picked.name = "L1_0";
        picked.address = "S11";
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("OUTPUT", picked));
        started.get(0).resume();
        // The bus count text is filled only once a real-time answer has arrived.
        waitFor(() -> row(0) != null && text(row(0), R.id.bus_count).length() > 0);

        assertEquals(View.GONE, fragment.getView().findViewById(Id.collection_guide).getVisibility());
        assertEquals("黄龙体育中心", text(row(0), Id.station_name));
        // The favoured line ids are persisted under this cache key.
        assertEquals(Arrays.asList("L1_0"), ImageCacheManager.getInstance().get("FavorateBusLineIdListManager_list_key"));
        // The next real-time request waits for the interval from the settings instead of following at once.
        assertTrue(fragment.handler.hasMessages(907));
        // A pull refresh from the top requests at once, and the update time text is filled by that
        // answer.
        fragment.scrollListener.onRefreshFromStart();
        waitFor(() -> text(row(0), Id.update_time).length() > 0);
    }

    @Test
    public void tappingARowOpensItsLineAtTheSavedStop() throws Exception {
        favour("L1_0", "S11");
        openTab();
        waitFor(() -> row(0) != null);

        row(0).findViewById(Id.content).performClick();
        Intent next = nextStarted();
        assertEquals(BusLineDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row must pass both its line and the saved boarding stop S11 to the line screen.
        assertEquals("L1_0", next.getStringExtra("BUS_LINE_ID"));
        assertEquals("S11", next.getStringExtra("EXTRA_PARAM_STOP_FROM_ID"));
    }

    @Test
    public void deletingTheFirstRowFromItsMenuDeletesThatRow() throws Exception {
        favour("L1_0", "S11");
        favour("L7_0", "S01");
        openTab();
        waitFor(() -> row(1) != null);
        // The ids are read from the adapter, because the display order belongs to the fragment.
        String first = (String) fragment.adapter.getItem(0);
        String second = (String) fragment.adapter.getItem(1);

        // The long press opens the center menu popup. Delete asks for confirmation, and only the
        // positive button removes the row.
        row(0).findViewById(Id.content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.center_menu_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> fragment.adapter.getCount() == 1);

        // Memory, storage and the adapter must all have dropped the first id, leaving only the
        // second.
        assertEquals(Arrays.asList(second), FavoriteManager.getInstance().getFavoriteIds());
        assertEquals(Arrays.asList(second), ImageCacheManager.getInstance().get("FavorateBusLineIdListManager_list_key"));
        assertEquals(-1, fragment.adapter.indexOfItem(first));
    }

    @Test
    public void sortedOrderIsSavedAndSurvivesARestart() throws Exception {
        favour("L1_0", "S11");
        favour("L7_0", "S01");
        favour("L15_0", "S19");
        favour("L7_1", "S10");
        openTab();
        waitFor(() -> fragment.adapter.getCount() == 4);

        // openSortPage starts the sort screen. The test runs that intent itself and feeds the
        // screen's result back through receiveResult.
        fragment.openSortPage();
        Intent sortIntent = nextStarted();
        ActivityController<CollectionSortActivity> sortController =
                Robolectric.buildActivity(CollectionSortActivity.class, sortIntent).setup();
        started.add(sortController);
        String lastLine = (String) fragment.adapter.getItem(fragment.adapter.getCount() - 1);
        CollectionSortActivity sort = sortController.get();
        android.widget.ListView sortList = (android.widget.ListView) sort.findViewById(Id.collection_mgr_list);
        // The test expects a click on the sort list's last row, with a null view, to bring that
        // line to the top.
        sortList.performItemClick(null, sortList.getCount() - 1, 0);
        sort.findViewById(Id.mgr_headerbar).findViewById(R.id.abus_headerbar_right_container).performClick();
        // The sort screen's own result intent is delivered to the main screen as if the screen had
        // returned.
        shadowOf(activity).receiveResult(sortIntent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());

        assertEquals(lastLine, fragment.adapter.getItem(0));
        // A new FavoriteManager loading from storage must see the adapter's new order, which shows
        // the order was saved.
        FavoriteManager restarted = new FavoriteManager();
        restarted.loadFavorites();
        assertEquals(fragment.adapter.getItems(), restarted.getFavoriteIds());
    }

    @Test
    public void dailyGuideOffersTheAlightReminderOnce() throws Exception {
        favour("L1_0", "S11");
        // Removing the key makes today's guide due again.
        ImageCacheManager.getInstance().remove("SHOW_COLLECTION_GUIDE");
        openTab();
        waitFor(() -> row(0) != null);

        // The guide dialog shows up after the refresh tap. Its positive button must open the
        // alight reminder settings.
        row(0).findViewById(Id.station_refresh).performClick();
        waitFor(() -> fragment.confirmDialog != null && fragment.confirmDialog.isShowing());
        fragment.confirmDialog.getPositiveButton().performClick();
        assertEquals(AlertOffConfigActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Shown once a day: the next refresh brings no guide.
        row(0).findViewById(Id.station_refresh).performClick();
        // Three seconds of looper time give a second guide the chance to appear before its absence
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(fragment.confirmDialog.isShowing());
        assertNull(nextStarted());
    }

    private static String serverFavourites(String user) throws Exception {
        try (InputStream in = new URL(ServerConfig.getBaseUrl() + "qt=getfav&usrid=" + user).openStream()) {
            // The \A delimiter makes next() return the whole response as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void signingInOnTheMeTabMergesBothWaysAndTheTabReloads() throws Exception {
        favour("L1_0", "S11");
        favour("L15_0", "S19");
        // L7_0 exists only on the server for u1 and L1_0 and L15_0 only locally, so the merge must
        // move lines in both directions.
        new URL(ServerConfig.getBaseUrl() + "qt=addfav&usrid=u1&line_uid=L7_0&s_stop_uid=S01").openStream().close();
        openTab();
        // QQ sign-in from the me tab; the stand-in SDK completes it with the account the host gives.
        MineAccountTest.installQq();
        Tencent.setAccount("u1", "QQ_TOKEN_1", "小明", "http://images.example/avatar/qq1.png");
        ((ViewGroup) activity.findViewById(R.id.abus_tabhost)).getChildAt(3).performClick();
        // Tab index 3 is the me tab, and its login opens a popup listing the account choices.
        activity.findViewById(R.id.ibus_me_login).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.abus_account_qq).performClick();

        // The sync toast marks the end of the merge.
        waitFor(() -> "同步成功".equals(MeTab.toast()));
        List ids = FavoriteManager.getInstance().getFavoriteIds();
        // containsAll is used because the order after the merge is not checked.
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("L1_0", "L15_0", "L7_0")));
        // The upload is confirmed by reading the server's list for u1.
        waitFor(() -> serverFavourites("u1").contains("L1_0") && serverFavourites("u1").contains("L15_0"));
        ((ViewGroup) activity.findViewById(R.id.abus_tabhost)).getChildAt(1).performClick();
        // Going back to the favourites tab must reload all three lines.
        waitFor(() -> fragment.adapter.getCount() == 3);
    }

    @Test
    public void tabBadgeShowsALineFavouredNearbyAndGoesWhenTheTabOpens() throws Exception {
        // The app opens on page 0 with no record of the tab guide being shown.
        ImageCacheManager.getInstance().put("LAST_SELECT_PAGE_INDEX_V2", Integer.valueOf(0));
        ImageCacheManager.getInstance().remove("SHOW_COLLECTION_TAB_GUIDE");
        ActivityController<MainActivity> controller = AppStart.startInCity();
        started.add(controller);
        activity = controller.get();
        View badge = activity.findViewById(R.id.new_collection_alert);
        // Every test's application registered the one receiver on the process-wide local broadcast
        // manager; keep a single registration, as in the app, so each broadcast arrives once.
        android.support.v4.content.LocalBroadcastManager broadcasts =
                android.support.v4.content.LocalBroadcastManager.getInstance(activity);
        broadcasts.unregisterReceiver(com.tencent.qqbus.abus.common.QQBusReceiver.getInstance());
        com.tencent.qqbus.abus.common.QQBusReceiver.getInstance().register();

        // The stops around the user (the locate button); the star of the panel's first line favours it.
        activity.findViewById(R.id.locate).performClick();
        // The star exists only after the nearby panel has loaded, so the test polls for it.
        waitFor(() -> activity.findViewById(ResourceIds.favor_icon_selector) != null);
        activity.findViewById(ResourceIds.favor_icon_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Favouring from the nearby panel must show the badge, and opening the favourites tab must
        // hide it.
        assertEquals(View.VISIBLE, badge.getVisibility());

        ((ViewGroup) activity.findViewById(R.id.abus_tabhost)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void refreshTimeJustAfterMidnightShowsHourZero() throws Exception {
        favour("L1_0", "S11");
        openTab();
        waitFor(() -> row(0) != null);
        // Sets the line's update time to 00:15 on the shadow clock's current day. The row must
        // print it as 00:15 更新, with a zero hour, rather than 12:15.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(ShadowSystem.currentTimeMillis());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 15);
        RouteCacheManager.getInstance().getLine("L1_0").setUpdateTime(today.getTimeInMillis());
        // Notifying the adapter and idling rebinds the row with the new time before it is read.
        fragment.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:15 更新", text(row(0), Id.update_time));
    }
}
