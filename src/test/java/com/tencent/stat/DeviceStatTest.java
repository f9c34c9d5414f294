package com.tencent.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.tencent.qqbus.abus.mine.MeTab;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request counters of a session reach the stat POST with the device fields. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatTest {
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
    public void requestCountersOfTheStartArePostedWithTheDeviceFields() throws Exception {
        tab.open();
        // The collector posts 30 s after the start (a real sleep on its own thread).
        List<String> stats = MeTab.kept("stats");
        for (int i = 0; i < 3 && stats.isEmpty(); i++) {
            MeTab.waitFor(() -> !stats.isEmpty());
        }
        assertEquals(1, stats.size());
        String post = stats.get(0);
        assertTrue(post, post.startsWith("[IMSI") && post.contains("MODEL=" + Build.MODEL + ",") && post.contains("CITY=UNKNOWN,"));
        // the nearby page's stop query at the start, counted by the net library
        assertTrue(post, post.matches(".*A_N_HR_S_C_HO_\\S+_QU_qt=queryLineByStop=\\d.*"));
        assertTrue(post, post.contains("A_N_HS_C_RE_3="));
    }
}
