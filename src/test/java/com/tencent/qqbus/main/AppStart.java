package com.tencent.qqbus.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import server.BusServer;

/**
 * The program's start under Robolectric, its host here: starts the stand-in server, points the app
 * at it (proxy) and at a position in its city (location setting), starts MainApplication and
 * MainActivity, runs the main looper a while, prints the texts on screen and saves a screenshot to
 * target/app-start.png. As the host, it sets the clock to the wall clock and fires the due alarms,
 * which Robolectric only records. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Runs before the application is created, so that its first requests already reach the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port = BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        if (System.getProperty("stub.location") == null) {
            System.setProperty("stub.location", "30.2650,120.1650");
        }
        // Robolectric's clock starts in 1970; a device's shows the time of day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * The host's part of the alarms: starts the service of each alarm that is due, as the system
     * does (Robolectric records alarms but never fires them). A repeating alarm stays due, so each
     * call is its next firing. Returns the intents the services were started with.
     */
    @SuppressWarnings("unchecked")
    public static List<Intent> fireDueAlarms() throws Exception {
        List<Intent> fired = new ArrayList<>();
        AlarmManager manager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (alarm.operation != null && alarm.triggerAtTime <= SystemClock.elapsedRealtime()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                Class<? extends Service> service =
                        (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
                fired.add(intent);
            }
        }
        return fired;
    }

    /**
     * The program's start as the host gives it: MainActivity set up, the due alarms fired, the guide
     * tapped through, and the main looper run until the app has chosen its city. The caller destroys
     * the activity.
     */
    public static ActivityController<MainActivity> startInCity() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        fireDueAlarms();
        finishGuide(main.get(), false);
        MeTab.waitFor(() -> !TextUtils.isEmpty(CityCodeProvider.getSelectedCity()));
        return main;
    }

    /** Runs the main looper for the given time while background requests come back. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Taps through the first-run guide pages as a user would; optionally saves each as a screenshot. */
    static void finishGuide(MainActivity activity, boolean screenshots) throws Exception {
        ViewPager guide = (ViewPager) activity.findViewById(R.id.user_guide_pager);
        for (int page = 0; page < 3 && guide.getVisibility() == View.VISIBLE; page++) {
            if (screenshots) {
                screenshot(activity.getWindow().getDecorView(), "app-guide-" + page + ".png");
            }
            for (int i = 0; i < guide.getChildCount(); i++) {
                View child = guide.getChildAt(i);
                if (child.getLeft() == guide.getCurrentItem() * guide.getWidth()) {
                    child.performClick();
                    break;
                }
            }
            run(1000);
        }
    }

    public static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), out);
            }
        }
    }

    static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fireDueAlarms();
        run(1000);
        finishGuide(activity, true);
        run(3000);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        System.out.println("== selected city: " + CityCodeProvider.getSelectedCity());
        System.out.println("== texts on screen ==\n" + texts);
        screenshot(root, "app-start.png");
        System.out.println("== screenshot: target/app-start.png");
    }
}
