/*
 * Checks the settings page's refresh-interval choices and its help page. Choosing an interval
 * selects its icon and stores the value through RefreshTimeStore. The first choice of manual shows
 * a confirm note, and a later choice of manual does not show it again. The help test opens the
 * help WebView, pushes two history entries, and checks that back first steps back once and then
 * finishes the activity.
 */
package com.tencent.qqbus.abus.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.protocol.WebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the me tab: the refresh interval with its one-time note for manual, and the help page. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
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
    public void refreshIntervalIsKeptAndManualNotedOnce() throws Exception {
        SettingPage page = tab.open().tap(tab.view(Id.abus_me_setting), SettingPage.class);
        page.findViewById(Id.abus_refreshtime_radio_30).performClick();
        assertTrue(page.findViewById(Id.refresh_ico_30).isSelected());
        assertFalse(page.findViewById(Id.refresh_ico_10).isSelected());
        // The 30 option is stored in milliseconds, so it reads back as 30000.
        assertEquals(30000, RefreshTimeStore.loadRefreshTime(page));

        page.findViewById(Id.abus_refreshtime_radio_man).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note instanceof ConfirmDialog && note.isShowing());
        ((ConfirmDialog) note).getPositiveButton().performClick();
        assertFalse(note.isShowing());
        // Switching away and back to manual tests the one-time rule. The latest dialog is still
        // the same dismissed object, so no new note was made and the old one was not shown again.
        page.findViewById(Id.abus_refreshtime_radio_20).performClick();
        page.findViewById(Id.abus_refreshtime_radio_man).performClick();
        assertSame(note, ShadowDialog.getLatestDialog());
        assertFalse(note.isShowing());
        // Manual stores Long.MAX_VALUE instead of a time in milliseconds.
        assertEquals(Long.MAX_VALUE, RefreshTimeStore.loadRefreshTime(page));

        // Kept: the page opened again shows manual.
        SettingPage again = tab.tap(tab.view(Id.abus_me_setting), SettingPage.class);
        // A new SettingPage reads the stored value, so its manual icon is selected without any
        // click.
        assertTrue(again.findViewById(Id.refresh_ico_man).isSelected());
    }

    @Test
    public void helpPageShowsTitleAndUrlAndBackWalksHistory() throws Exception {
        SettingPage page = tab.open().tap(tab.view(Id.abus_me_setting), SettingPage.class);
        WebViewActivity web = tab.tap(page.findViewById(Id.abus_me_userhelp), WebViewActivity.class);
        View header = web.findViewById(Id.abus_headerbar_protocol);
        assertEquals("使用帮助", ((TextView) header.findViewById(Id.abus_headerbar_center_tv)).getText().toString());
        WebView view = (WebView) web.findViewById(Id.abus_mine_protocol_webview);
        String help = shadowOf(view).getLastLoadedUrl();
        assertTrue(help, help.startsWith("http://support.example/"));

        // With two entries in history, the first back calls goBack once and keeps the activity
        // open. The second back finishes it.
        shadowOf(view).pushEntryToHistory(help);
        shadowOf(view).pushEntryToHistory("http://support.example/touch/second.html");
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
