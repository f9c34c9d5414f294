package com.tencent.qqbus.abus.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.module.appcheck.AppCheckService;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BusServer;

/**
 * The me tab as a user reaches it, for the tests of the screens it opens: the stand-in server (set
 * up before the application starts), MainActivity past its guide on the fourth tab, and the screens
 * the app starts from there. Every activity started here is destroyed by close().
 */
public final class MeTab {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public MainActivity main;

    /** Call from @BeforeClass, so that the application's first requests reach the server. */
    public static void startServer() throws Exception {
        int port = BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        if (System.getProperty("stub.location") == null) {
            System.setProperty("stub.location", "30.2650,120.1650");
        }
    }

    /** Runs the main looper for the given time while background requests come back. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the condition holds, at most 15 s of real time (a loaded machine
     * answers late); a condition that throws has not held yet. The caller's assertions follow.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !holds(condition) && System.currentTimeMillis() < end;) {
            run(100);
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the program, taps through the first-run guide and opens the me tab. */
    public MeTab open() throws Exception {
        main = start(MainActivity.class, null);
        run(500);
        ViewPager guide = (ViewPager) main.findViewById(R.id.user_guide_pager);
        for (int page = 0; page < 3 && guide.getVisibility() == View.VISIBLE; page++) {
            for (int i = 0; i < guide.getChildCount(); i++) {
                View child = guide.getChildAt(i);
                if (child.getLeft() == guide.getCurrentItem() * guide.getWidth()) {
                    child.performClick();
                    break;
                }
            }
            run(1000);
        }
        ((ViewGroup) main.findViewById(R.id.abus_tabhost)).getChildAt(3).performClick();
        run(300);
        return this;
    }

    /** The me tab's view with this id. */
    public View view(int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mine).getView().findViewById(id);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Checks that the app asked to start this screen and starts it as the system would. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Taps the view and starts the screen the app asks for. */
    public <T extends Activity> T tap(View view, Class<T> type) throws Exception {
        view.performClick();
        run(200);
        return next(type);
    }

    /**
     * The app check's poll as the system runs it: the alarm AppCheckPlugin scheduled fires its
     * PendingIntent, which starts AppCheckService (AppStart.fireDueAlarms); returns once the answer is stored.
     */
    public static void poll() throws Exception {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        assertEquals(AppCheckService.DEFAULT_INTERVAL * 1000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
        final List<Intent> answers = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("ACTION_APP_CHECKER_OK"));
        assertEquals(AppCheckService.class.getName(), AppStart.fireDueAlarms().get(0).getComponent().getClassName());
        waitFor(() -> !answers.isEmpty());
        broadcasts.unregisterReceiver(receiver);
        assertEquals(1, answers.size());
        run(200);
    }

    /** The text of the last toast shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(Id.abus_toast_text)).getText().toString();
    }

    /** What the stand-in server kept of the requests of one kind ("feedback", "reports"). */
    @SuppressWarnings("unchecked")
    public static List<String> kept(String store) throws Exception {
        Field field = BusServer.class.getDeclaredField(store);
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }

    /** Call from @After: destroys every activity started, newest first. */
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
