/*
 * Drives the add-favourite page on top of a main activity started in a city, with a fresh server
 * and main activity for each test. A keyword typed in the search field replaces the nearby lines
 * with the keyword's line in both directions. Tapping a line starts the boarding-stop picker for a
 * result, and the page passes the picker's stop back as its own result. The second test goes
 * further: inside the picker it picks and confirms a stop, which starts the alighting-stop picker.
 * That answer finishes the boarding picker with the boarding stop and stores the alighting stop on
 * the cached line.
 */
package com.tencent.qqbus.abus.module.addfavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.protocol.Document;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOffActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOnActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The add-favourite page: lines by keyword, a chosen line opens the stop picker, its stop comes back. */
@RunWith(RobolectricTestRunner.class)
public class AddFavorPageTest {

    /**
     * Built in setUp for each test. tearDown takes it through pause, stop and destroy before
     * stopping the server.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
        main = AppStart.startInCity();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.BusServer.stop();
    }

    @Test
    public void keywordSearchThenLineAndStopAreHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFavorPage.class);
        intent.putExtra("source", "1");
        AddFavorPage page = Robolectric.buildActivity(AddFavorPage.class, intent).setup().visible().get();
        page.searchInput.setText("15");
        ListView list = (ListView) page.findViewById(R.id.list);
        // The lines near the user show first; the keyword's lines replace them.
        MeTab.waitFor(() -> "15路".equals(((Document) list.getAdapter().getItem(0)).getAuthor()));
        assertEquals(2, list.getAdapter().getCount()); // both directions
        assertEquals("15路", ((Document) list.getAdapter().getItem(0)).getAuthor());
        assertEquals("L15_0", ((Document) list.getAdapter().getItem(0)).getName());

        // Choosing the line opens the boarding-stop picker for it (both directions).
        shadowOf(list).performItemClick(0);
        // The line tap starts the picker for a result. Its intent carries a SelectionState under
        // INPUT whose station id is the line name L15_0 and whose checked flag is set.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectStopOnActivity.class.getName(), pick.getComponent().getClassName());
        SelectionState input = (SelectionState) pick.getSerializableExtra("INPUT");
        assertEquals("L15_0", input.getStationId());
        assertTrue(input.isChecked());

        // The picker's answer passes through to the caller (the favourites tab adds it).
        StationInfo chosen = new StationInfo();
        chosen.name = "L15_0";
        chosen.address = "S01";
        Intent result = new Intent().putExtra("OUTPUT", chosen);
        // Feeding the picker's OK result back makes the page finish with the same StationInfo
        // under OUTPUT, so S01 appears in the page's own result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, result);
        assertTrue(page.isFinishing());
        assertEquals("S01", ((StationInfo) shadowOf(page).getResultIntent().getSerializableExtra("OUTPUT")).address);
    }

    @Test
    public void alightStopChosenAfterTheBoardingStopHandsBothBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFavorPage.class);
        intent.putExtra("source", "1");
        // Asks for an alighting stop as well, which makes the boarding picker go on to the
        // alighting picker after its confirm.
        intent.putExtra("REQUEST_ADD_OFF_STOP", true);
        AddFavorPage page = Robolectric.buildActivity(AddFavorPage.class, intent).setup().visible().get();
        page.searchInput.setText("15");
        ListView list = (ListView) page.findViewById(R.id.list);
        MeTab.waitFor(() -> "15路".equals(((Document) list.getAdapter().getItem(0)).getAuthor()));
        shadowOf(list).performItemClick(0);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The picker is built from the intent the page started, so it receives the same
        // SelectionState and extras.
        SelectStopOnActivity picker = Robolectric.buildActivity(SelectStopOnActivity.class, pick).setup().get();
        ListView stops = (ListView) ((ViewPager) picker.findViewById(ViewIds.view_pager))
                .getChildAt(0).findViewById(ViewIds.listview);
        shadowOf(stops).populateItems();
        // Row 3 of the first pager page is picked, and the header's right button confirms the
        // choice.
        shadowOf(stops).performItemClick(3);
        picker.findViewById(ViewIds.headerbar).findViewById(ViewIds.abus_headerbar_right_container).performClick();
        Intent off = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(SelectStopOffActivity.class.getName(), off.getComponent().getClassName());

        StationInfo alight = new StationInfo();
        alight.name = "L15_0";
        alight.address = "S19";
        shadowOf(picker).receiveResult(off, Activity.RESULT_OK, new Intent().putExtra("OUTPUT", alight));
        // The alighting result ends the chain: no further picker starts, and the picker finishes
        // with the boarding stop S01 under OUTPUT. The alighting stop S19 is saved as the cached
        // line's summary.
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
        assertTrue(picker.isFinishing());
        StationInfo boarding = (StationInfo) shadowOf(picker).getResultIntent().getSerializableExtra("OUTPUT");
        assertEquals("L15_0", boarding.name);
        assertEquals("S01", boarding.address);
        assertEquals("S19", RouteCacheManager.getInstance().getLine("L15_0").getSummary());
    }
}
