/*
 * Opens the city picker from the me tab and checks that the only ticked row is the currently
 * selected city, then picks an unticked row. A local receiver registered before the picker opens
 * records each ACTION_SELECT_CITY_CHANGE broadcast, so the test can require exactly one. The
 * choice must also update CityCodeProvider, finish the picker and show the new name in the me
 * tab's current-city view.
 */
package com.tencent.qqbus.abus.mine.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a city from the me tab: the list of the update check, the current one ticked. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    private final MeTab tab = new MeTab();

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void currentCityTickedAndChoiceChangesAndBroadcasts() throws Exception {
        tab.open();
        // Registered before the page opens so that no broadcast from the choice is missed. Each
        // received intent adds one action to got.
        final List<String> got = new ArrayList<String>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_SELECT_CITY_CHANGE"));

        SelectCity page = tab.tap(tab.view(Id.ibus_me_select_city), SelectCity.class);
        ListView list = (ListView) page.findViewById(Id.abus_mine_citylist);
        shadowOf(list).populateItems();
        int other = -1;
        // Each row must be ticked exactly when its name equals the selected city. The last
        // unticked row's index is kept in other, which together with the size check guarantees a
        // row to pick.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(Id.abus_mine_city_name)).getText().toString();
            boolean ticked = row.findViewById(Id.abus_mine_city_checkbox).getVisibility() == View.VISIBLE;
            assertEquals(name, name.equals(CityCodeProvider.getSelectedCity()), ticked);
            if (!ticked) {
                other = i;
            }
        }
        assertTrue(list.getChildCount() > 1);
        // The slogan image arrives later, so the test waits for a drawable before making the
        // choice.
        final ImageView slogan = (ImageView) page.findViewById(Id.new_city_slogan);
        MeTab.waitFor(() -> slogan.getDrawable() != null);
        assertNotNull(slogan.getDrawable());
        String chosen = ((TextView) list.getChildAt(other).findViewById(Id.abus_mine_city_name)).getText().toString();
        shadowOf(list).performItemClick(other);
        // Runs pending work for a while so the selection, finish and broadcast have all happened
        // before the assertions.
        MeTab.run(200);
        assertEquals(chosen, CityCodeProvider.getSelectedCity());
        assertTrue(page.isFinishing());
        assertEquals(1, got.size());
        assertEquals(chosen, ((TextView) tab.view(Id.currcity)).getText().toString());
    }
}
