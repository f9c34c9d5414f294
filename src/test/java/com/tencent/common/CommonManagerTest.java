/*
 * Runs the common and stats initialisation on a Robolectric application and checks that the
 * network tracing context ends up initialised.
 */
package com.tencent.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.tencent.nettrace.NetContext;
import com.tencent.qqbus.abus.common.stats.StatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonManagerTest {

    @Test
    public void commonAndStatsInitRun() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted before either init runs, so both see it as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommonManager.init(app);
        StatsManager.init(app);
        assertTrue(NetContext.isInitialized());
    }
}
