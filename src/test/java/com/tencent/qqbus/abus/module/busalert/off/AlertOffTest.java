/*
 * Drives the alight reminder from end to end under Robolectric. setUp sends the app's HTTP
 * requests to a local bus server through the proxy properties, sets the position through the
 * stub.location property, and saves line L1_0 with S13 as the favourite's boarding stop. The
 * setup-screen test picks an alight stop through the picker's result, rereads the stores as a
 * restart would, and clears the choice with a confirmed long click. The service tests save the
 * alight stop directly, start MainActivity so that it starts AlertOffService, and then move the
 * position and call the polls by hand until the dialog shows. Singletons such as the favourites,
 * the route cache and the alert manager carry state from step to step, so the order of steps in
 * setUp matters.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.module.busalert.view.AlertOffDialog;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOffActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Alight reminder: setup screen and AlertOffService against the stand-in server and location setting. */
@RunWith(RobolectricTestRunner.class)
public class AlertOffTest {
    // Line 1路 (L1_0): ... S17 北山路 (index 4), S16 少年宫 (index 5) ...
    private static final String AT_S17 = "30.2620,120.1500";
    private static final String AT_S16 = "30.2580,120.1530";
    // It starts S14 古荡 (index 0), S13 浙大玉泉 (index 1) ...
    private static final String AT_S14 = "30.2800,120.1150";
    private static final String AT_S13 = "30.2660,120.1250";

    /**
     * Kept so tearDown can destroy the service a test built. It stays null in the setup-screen
     * test, which never starts one.
     */
    private ServiceController<AlertOffService> service;
    /**
     * Set by startApp. tearDown pauses, stops and destroys it when it is present.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The port returned here becomes the HTTP proxy below, so the app's HTTP requests reach
        // this local server.
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The user's first run, in which the app chose the city.
        moveTo(AT_S17);
        AppStart.startInCity().pause().stop().destroy();
        // Reminders start switched on. noAlertWhenRemindersAreSwitchedOff sets this back to false
        // before it starts anything.
        RefreshTimeStore.setBoolean("ALERT_NOTIFY_ON", true);
        // The favourite store is a singleton, so ids left over from another test are dropped
        // before the single favourite below is added.
        FavoriteManager.getInstance().getFavoriteIds().clear();
        // The callback is null, so the test polls the cache instead. Later steps need the line
        // cached before they add the favourite or read stop indices.
        RouteCacheManager.getInstance().fetchLine("L1_0", null);
        waitFor(() -> RouteCacheManager.getInstance().getLine("L1_0") != null);
        // S13 is index 1 of L1_0, so the boarding index becomes 1, which the picker input and the
        // restart check both expect.
        FavoriteManager.getInstance().addFavorite("L1_0", "S13", null);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Dismisses any dialog still showing, such as an AlertOffDialog, so it does not linger
        // past the test.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Clearing the position keeps this test's last moveTo from carrying into the next test.
        System.clearProperty("stub.location");
        server.BusServer.stop();
    }

    /**
     * Checks the condition up to 600 times, idling the main looper and sleeping 25 ms each round,
     * which gives background work about 15 s. A final call decides pass or fail, so a condition
     * that turns true on the last round still passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.alert_off_list);
    }

    /**
     * Builds row 0 afresh from the adapter instead of reading the list on screen, so it shows the
     * adapter's data even before layout. Callers first wait for the adapter to hold its one row.
     */
    private static String stationText(AlertOffConfigActivity activity) {
        View row = activity.adapter.getView(0, null, null);
        return ((TextView) row.findViewById(R.id.alert_off_station)).getText().toString();
    }

    /** The program's start: MainActivity (which also starts the reminder plugins). */
    private MainActivity startApp() {
        // setup() runs create, start, resume and visible, so the plugins that MainActivity starts
        // have run by the time this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @Test
    public void alightStopChosenInSetupIsKeptAcrossARestartAndCanBeCleared() throws Exception {
        // Me tab -> "下车提醒".
        MainActivity app = startApp();
        ((ViewGroup) app.findViewById(R.id.abus_tabhost)).getChildAt(3).performClick();
        // The Me tab's reminder entry only fires an intent. The test reads that intent and builds
        // AlertOffConfigActivity itself.
        app.findViewById(R.id.abus_me_alertoff).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertOffConfigActivity.class.getName(), open.getComponent().getClassName());
        AlertOffConfigActivity activity = Robolectric.buildActivity(AlertOffConfigActivity.class, open).setup().get();
        // The one row is the L1_0 favourite added in setUp.
        waitFor(() -> activity.adapter.getCount() == 1);

        // Calls the row's click listener directly with null views and position 0. This must open
        // the stop picker.
        list(activity).getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectStopOffActivity.class.getName(), pick.getComponent().getClassName());
        SelectionState input = (SelectionState) pick.getSerializableExtra("INPUT");
        assertEquals("L1_0", input.getStationId());
        // Start index 1 matches the boarding stop S13 that setUp saved with the favourite.
        assertEquals(1, input.getStartIndex());
        // The picker answers with the line and the chosen stop uid.
        StationInfo chosen = new StationInfo();
        chosen.name = "L1_0";
        chosen.address = "S16";
        // receiveResult hands this result to the activity's onActivityResult, which records S16 as
        // the alight stop of L1_0.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("OUTPUT", chosen));
        ((CheckBox) activity.findViewById(R.id.vibrator_checkbox)).performClick();
        // S16 is 少年宫, so the row now shows the name of the chosen stop.
        assertEquals("少年宫", stationText(activity));

        // Restart: stores read again from disk.
        ImageCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Reloading rereads the saved alerts, so the checks below show that the choice reached
        // storage and not just memory.
        AlertOffManager.getInstance().reload();
        assertNotNull(AlertOffManager.getInstance().findAlert("L1_0"));
        // The boarding index is still 1 (S13), so choosing an alight stop must not change it.
        assertEquals(1, RouteCacheManager.getInstance().getLine("L1_0").getOnStopIndex());
        // Built without an intent, the way a fresh open after a restart would be.
        AlertOffConfigActivity again = Robolectric.buildActivity(AlertOffConfigActivity.class).setup().get();
        waitFor(() -> again.adapter.getCount() == 1);
        assertEquals("少年宫", stationText(again));
        // The single click on the vibrator box during setup must survive the reload, read back as
        // unchecked.
        assertFalse(((CheckBox) again.findViewById(R.id.vibrator_checkbox)).isChecked());

        // A long click on the row asks for confirmation. The dialog's positive button then removes
        // the alert.
        list(again).getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
        ((com.tencent.qqbus.abus.common.view.ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertNull(AlertOffManager.getInstance().findAlert("L1_0"));
        // With no alight stop left, the row falls back to the alert_off_station string.
        assertEquals(again.getString(R.string.alert_off_station), stationText(again));
        // Clearing the alight stop keeps the boarding stop.
        assertEquals(1, RouteCacheManager.getInstance().getLine("L1_0").getOnStopIndex());
    }

    /**
     * Sets S16 as the alight stop, the way the setup screen does, starts the program at S17 and
     * runs the AlertOffService that MainActivity's AlertOffPlugin starts.
     */
    private void startAtStopBefore() throws Exception {
        // S17 (index 4) is the stop just before S16 (index 5), so the service first sees the user
        // one stop short of the alight stop.
        startWithAlightStop("S16", AT_S17);
    }

    /** Sets the alight stop, starts the program at the position and runs its AlertOffService. */
    private void startWithAlightStop(String stop, String position) throws Exception {
        // Writes the alight stop into the cached line's nearest-stop field and saves it. The
        // manager is then reloaded so that it reads that saved state before addAlert registers
        // L1_0.
        BusRouteInfo line = RouteCacheManager.getInstance().getLine("L1_0");
        line.setNearestStop(stop);
        RouteCacheManager.getInstance().saveLine(line, true);
        AlertOffManager.getInstance().reload();
        AlertOffManager.getInstance().addAlert("L1_0");
        // Set before the app starts, so the service's first reading is already at this position.
        moveTo(position);
        startApp();
        Intent started;
        // Started intents for other services are skipped until the AlertOffService intent turns
        // up.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AlertOffService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric only records started services and does not run them, so the test builds this
        // one from its intent and calls onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(AlertOffService.class, started).create().startCommand(0, 1);
    }

    /** Moves the position (the location stand-in reads the setting at each poll). */
    public static void moveTo(String position) {
        System.setProperty("stub.location", position);
    }

    /**
     * The service's next poll, which its loop makes every 10 s (real sleeps on its worker thread):
     * it subscribes again and gets the current position at once.
     */
    private void nextPoll() {
        // Adding the service as a listener again makes the location source give it the current
        // position at once, so the test need not wait for the service's own loop.
        LocationManager2.getInstance().addListener(service.get());
    }

    @Test
    public void alertComesWhenThePositionReachesTheAlightStopAndNotBefore() throws Exception {
        // As set: vibration on, sound off. (Robolectric cannot close the sound's raw-resource
        // descriptor on Java 17 without --add-opens java.base/java.io, so the sound is left off.)
        RefreshTimeStore.setBoolean("ALERT_OFF_VIBERATOR", true);
        RefreshTimeStore.setBoolean("ALERT_OFF_ALARM", false);
        // An array lets the lambda set the flag. It stays false unless some MediaPlayer is
        // created, which the last assertion checks.
        final boolean[] sound = {false};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = true);
        startAtStopBefore();
        // Read through toArray, which does not iterate: the service's thread may be changing the list.
        waitFor(() -> Arrays.equals(AlertOffManager.getInstance().findAlert("L1_0").getValues().toArray(), new Object[] {4}));
        // At S17 (index 4) the service has recorded the current stop, but it must not alert yet.
        assertNull(ShadowDialog.getLatestDialog());

        moveTo(AT_S16);
        // This poll delivers S16's position. Reaching the alight stop should show an
        // AlertOffDialog carrying that stop's name.
        nextPoll();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertOffDialog);
        AlertOffDialog dialog = (AlertOffDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("少年宫", ((TextView) dialog.findViewById(ViewIds.abus_station_bus_stop)).getText().toString());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration was switched on, so the shadow vibrator must be running once the dialog shows.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(sound[0]);
    }

    @Test
    public void noAlertWhenRemindersAreSwitchedOff() throws Exception {
        // With reminders off, the service must neither alert nor record a stop index, even after
        // polls at both S17 and S16.
        RefreshTimeStore.setBoolean("ALERT_NOTIFY_ON", false);
        startAtStopBefore();
        // Polls before and after the move, so the check covers both the stop before the alight
        // stop and the alight stop itself.
        nextPoll();
        moveTo(AT_S16);
        nextPoll();
        // Drains pending main-thread work so that a late dialog would be caught by the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AlertOffManager.getInstance().findAlert("L1_0").getValues().isEmpty());
    }

    @Test
    public void alertComesForTheSecondStopWhenBoardingAtTheFirst() throws Exception {
        RefreshTimeStore.setBoolean("ALERT_OFF_ALARM", false);
        // Boards at S14 (index 0) with S13 (index 1) as the alight stop, so the alert must work
        // when the alight stop is the line's second stop.
        startWithAlightStop("S13", AT_S14);
        // The recorded index 0 shows that the service placed the user at the first stop.
        waitFor(() -> Arrays.equals(AlertOffManager.getInstance().findAlert("L1_0").getValues().toArray(), new Object[] {0}));

        moveTo(AT_S13);
        nextPoll();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertOffDialog);
        AlertOffDialog dialog = (AlertOffDialog) ShadowDialog.getLatestDialog();
        // The dialog must show S13's name, 浙大玉泉.
        assertEquals("浙大玉泉", ((TextView) dialog.findViewById(ViewIds.abus_station_bus_stop)).getText().toString());
    }
}
