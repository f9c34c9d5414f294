/*
 * Drives the favourite star on the bus line detail screen under Robolectric, from adding a
 * favourite to removing it. The line L15_0 is opened at boarding stop S18. While the line is not a
 * favourite, the star starts SelectStopOnActivity for a result, and the picked stop comes back
 * through receiveResult. Once it is a favourite, the star opens a confirm dialog whose positive
 * button removes it. setUp routes HTTP through BusServer and counts ACTION_FAVOR_LINES_SYNC_OK
 * local broadcasts, which the test expects to rise by one for each change.
 */
package com.tencent.qqbus.abus.module.linestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.view.CustomerDialog;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOnActivity;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The star on the line screen: adding asks for the boarding stop, removing asks to confirm. */
@RunWith(RobolectricTestRunner.class)
public class FavorToggleTest {
    /**
     * Set only inside the test; tearDown checks for null so that a failure before buildActivity
     * still reaches the server stop.
     */
    private ActivityController<BusLineDetailActivity> controller;
    /**
     * Count of sync broadcasts seen by the receiver registered in setUp; the test expects 1 after
     * adding and 2 after removing.
     */
    private int broadcasts;

    @Before
    public void setUp() throws Exception {
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Registered on the application's LocalBroadcastManager before the activity exists, so a
        // broadcast sent during the first sync is already counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        broadcasts++;
                    }
                }, new IntentFilter("ACTION_FAVOR_LINES_SYNC_OK"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the server stops.
            controller.pause().stop().destroy();
        }
        server.BusServer.stop();
    }

    @Test
    public void addWithBoardingStopThenRemoveWithConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class);
        // The line id and the boarding stop the screen opens with; S18 decides which row is
        // selected first, checked below.
        intent.putExtra("BUS_LINE_ID", "L15_0");
        intent.putExtra("EXTRA_PARAM_STOP_FROM_ID", "S18");
        controller = Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup().visible();
        BusLineDetailActivity activity = controller.get();
        final BusLineStationPage page = (BusLineStationPage) activity.getSupportFragmentManager()
                .findFragmentById(R.id.station_fragment);
        // Polls until the station fragment holds two pages, which happens only after the line data
        // has arrived from the server.
        BusLineStationPageTest.waitFor(() -> page.pageList.size() == 2);
        QQSelectLayout star = (QQSelectLayout) page.currentPage.getRootView().findViewById(ViewIds.abus_refresh_select);

        ListView rows = page.currentPage.listView;
        assertEquals(7, rows.getSelectedItemPosition()); // the list follows the boarding stop, S18
        // Not a favourite: the star opens the boarding-stop picker for this line.
        star.performClick();
        // The star starts the picker for a result instead of changing the favourite itself; this
        // recorded intent is later used to build the picker and to route its result back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectStopOnActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the picker is built
        // by hand from the recorded intent.
        SelectStopOnActivity picker = Robolectric.buildActivity(SelectStopOnActivity.class, pick).setup().get();
        ListView stops = (ListView) ((android.support.v4.view.ViewPager) picker.findViewById(ViewIds.view_pager))
                .getChildAt(0).findViewById(ViewIds.listview);
        // populateItems lays out the list's rows, so the adapter count and the item click act on
        // real child views.
        shadowOf(stops).populateItems();
        assertEquals(8, stops.getAdapter().getCount());
        shadowOf(stops).performItemClick(3); // 武林广场
        picker.findViewById(ViewIds.headerbar).findViewById(ViewIds.abus_headerbar_right_container).performClick();
        // A confirm dialog may follow the header button; only a showing one is accepted, and
        // either way the picker must be finishing afterwards.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            ((CustomerDialog) confirm).getPositiveButton().performClick();
        }
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result carries a StationInfo whose name holds the line id and whose address holds
        // the picked stop id, S01 for row 3.
        StationInfo chosen = (StationInfo) result.getSerializableExtra("OUTPUT");
        assertEquals("L15_0", chosen.name);
        assertEquals("S01", chosen.address);

        // The result comes back to the line screen: favourite stored, star on, broadcast sent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        // Runs the queued main-looper tasks, so that the favourite save, the page refresh and the
        // broadcast happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FavoriteManager.getInstance().containsFavorite("L15_0"));
        assertEquals("S01", page.getBusLine().getCurrentStopId());
        assertEquals(4, rows.getSelectedItemPosition()); // and the new one, one row on
        assertTrue(page.currentPage.isFavorite());
        assertEquals(1, broadcasts);

        // A favourite: the star asks to confirm, then removes it.
        star.performClick();
        ((CustomerDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // Idles again so that the removal and its broadcast land before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FavoriteManager.getInstance().containsFavorite("L15_0"));
        assertFalse(page.currentPage.isFavorite());
        // One broadcast per change: the add brought the count to 1 and the removal brings it to 2.
        assertEquals(2, broadcasts);
    }
}
