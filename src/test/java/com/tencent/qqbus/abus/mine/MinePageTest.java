/*
 * Tests the me tab through MeTab: signed out it shows the unlogin title and a disabled sync row,
 * and after one app check poll it shows the update badge and the notice count.
 */
package com.tencent.qqbus.abus.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab: sign-in state, city, and the update and notice badges the app check's poll brings. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own MeTab, and close()
     * destroys what that test started.
     */
    private final MeTab tab = new MeTab();

    @After
    public void close() {
        tab.close();
    }

    private String text(int id) {
        return ((TextView) tab.view(id)).getText().toString();
    }

    @Test
    public void showsStateAndThePollsBadges() throws Exception {
        tab.open();
        assertEquals("未登录", text(Id.login_title));
        assertFalse(tab.view(Id.sync_layout).isEnabled());

        // Returns once the poll's single ACTION_APP_CHECKER_OK broadcast has arrived, so the
        // badges are read after the answer is stored.
        MeTab.poll();
        assertTrue(AppCheckManager.getInstance().hasUpdateInfo());
        assertEquals(View.VISIBLE, tab.view(Id.new_cout_setting).getVisibility());
        assertEquals("1", text(Id.new_cout_setting));
        // The notice badge must show the manager's count of enabled notices.
        assertEquals(String.valueOf(AppCheckManager.getInstance().countEnabled()), text(Id.new_cout_notice));
    }
}
