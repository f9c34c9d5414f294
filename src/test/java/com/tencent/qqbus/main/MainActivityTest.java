/*
 * Robolectric tests of the main screen and of ApiActivity. Each test builds MainActivity through
 * start(), which records the controller so that destroyActivities can take every started activity
 * down after the test. The tests cover the first-start guide pager and the four tab pages, and the
 * restored tab on a second start. They also check the double back press, the prompt opened on a
 * connectivity broadcast with no active network, the confirmation asked when a city download is
 * running, and the actions that ApiActivity forwards. AppStart.startServer runs once for the
 * class, and AppStart.run is called between steps before results are read.
 */
package com.tencent.qqbus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.about.About;
import com.tencent.qqbus.abus.mine.citydownload.CityDownloadManager;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSetActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: guide, tabs, restored tab, double back to exit, the network prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, before any test builds an activity.
        AppStart.startServer();
    }

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test;
     * it also holds the second MainActivity of the restore test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Starts MainActivity; @After destroys it, so that no listener outlives its test. */
    private MainActivity start() {
        // setup() drives create, start and resume, so the activity is on screen when it is
        // returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<MainActivity> controller : started) {
            // Goes through pause, stop and destroy in lifecycle order, so receivers and listeners
            // registered in those callbacks are released before the next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Fragment container ids in tab order, so PAGES[i] is the page that tab child i shows; the tab
     * loop depends on this order.
     */
    private static int[] PAGES = {R.id.nearby, R.id.favor, R.id.discover, R.id.mine};

    /**
     * A page counts as shown only when its fragment is not hidden and its root view is VISIBLE.
     * Every id passed here must resolve to a fragment that has a view.
     */
    private static boolean shown(MainActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(page);
        return !fragment.isHidden() && fragment.getView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void guideOnFirstStartTabsSwitchPagesAndLastTabIsRestored() throws Exception {
        MainActivity activity = start();
        AppStart.run(500);
        ViewPager guide = (ViewPager) activity.findViewById(R.id.user_guide_pager);
        // An adapter on the guide pager marks the first start; the second start's pager must have
        // none.
        assertNotNull(guide.getAdapter());
        AppStart.finishGuide(activity, false);
        assertEquals(View.GONE, guide.getVisibility());

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.abus_tabhost);
        // The order 2, 1, 3, 0, 3 visits every tab, moves both up and down, and ends on tab 3
        // (mine), which the second start must restore.
        for (int tab : new int[] {2, 1, 3, 0, 3}) {
            tabs.getChildAt(tab).performClick();
            AppStart.run(200);
            assertTrue(shown(activity, PAGES[tab]));
            // Only the pages after the clicked tab are checked as hidden. For tab 1 that is
            // discover and mine; for tab 3 nothing is checked.
            for (int above = tab + 1; above < PAGES.length; above++) {
                assertFalse(shown(activity, PAGES[above]));
            }
        }

        // The next start shows no guide and opens on the tab chosen last.
        MainActivity next = start();
        AppStart.run(500);
        assertNull(((ViewPager) next.findViewById(R.id.user_guide_pager)).getAdapter());
        // R.id.mine is PAGES[3], the last tab clicked above.
        assertTrue(shown(next, R.id.mine));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = start();
        AppStart.finishGuide(activity, false);
        // The first press alone must not finish the activity; only the second does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostConnectivityOpensTheNetworkPrompt() throws Exception {
        MainActivity activity = start();
        AppStart.finishGuide(activity, false);
        // With no active network info and EXTRA_NO_CONNECTIVITY set, the broadcast reads as a lost
        // connection to any receiver that MainActivity registered.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppStart.run(500);
        // The intent is taken from the application's shadow, so it is found even though the
        // receiver started the activity outside MainActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetworkSetActivity.class.getName(), started.getComponent().getClassName());
        // The prompt offers the network settings; cancel closes it and its activity.
        NetworkSetActivity prompt = Robolectric.buildActivity(NetworkSetActivity.class, started).setup().get();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(prompt.getString(R.string.abus_set_network_alert), dialog.getMessageView().getText().toString());
        dialog.getNegativeButton().performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void backTwiceDuringACityDownloadAsksFirstAndRecordsThePause() throws Exception {
        MainActivity activity = start();
        AppStart.finishGuide(activity, false);
        MeTab.poll();
        CityDownloadManager downloads = CityDownloadManager.getInstance();
        downloads.refreshCities(activity);
        // Status 2 is what the offline service reports while a city is downloading.
        downloads.updateStatus(downloads.getDownloads().get(0).b, 2);
        activity.onBackPressed();
        activity.onBackPressed();
        // After both presses the activity must still be open, and the latest dialog must be the
        // confirmation.
        assertFalse(activity.isFinishing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getPositiveButton().performClick();
        // Confirming must store MAP_DONWLOAD_PAUSED as true in RefreshTimeStore as well as finish
        // the activity.
        assertTrue(RefreshTimeStore.getBooleanOrDefault("MAP_DONWLOAD_PAUSED", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apiActivityRoutesItsActions() throws Exception {
        // Each row pairs an action with the class of the activity it must start. Both intents
        // carry ABOUT_PAGE_SHOW_UPDATE_DIALOG, which must arrive unchanged on the started intent.
        String[][] routes = {
            {"com.tencent.qqbus.action.OPEN_APK_UPDATE", About.class.getName()},
            {"com.tencent.qqbus.action.CONFIRM_ALERTOFF", MainActivity.class.getName()},
        };
        for (String[] route : routes) {
            Intent intent = new Intent(route[0]).putExtra("ABOUT_PAGE_SHOW_UPDATE_DIALOG", true);
            ApiActivity api = Robolectric.buildActivity(ApiActivity.class, intent).setup().get();
            // ApiActivity must have started the next activity within setup(), because the intent
            // is read right after it.
            Intent next = shadowOf(api).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("ABOUT_PAGE_SHOW_UPDATE_DIALOG", false));
            assertTrue(api.isFinishing());
        }
    }
}
