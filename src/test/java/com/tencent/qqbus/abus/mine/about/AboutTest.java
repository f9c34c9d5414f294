/*
 * Drives the About screen reached from the settings page, first with no update known and then
 * after a poll that reports a newer version. The single test keeps one About instance open. It
 * checks the version label, the up-to-date toast, the guide and agreement pages, and the
 * three-click debug panel. It then uses the confirm dialog to start the APK download and checks
 * the notification, progress label and install intent. The download part depends on order: the
 * poll, the mounted storage state and the downloader init all come before the update button is
 * clicked.
 */
package com.tencent.qqbus.abus.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.main.UserGuideActivity;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.protocol.WebViewActivity;
import com.tencent.qqbus.abus.mine.setting.SettingPage;
import com.tencent.qqbus.abus.module.appcheck.ApkDownloader;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** About from the settings page: version, update check and APK download, guide, agreement, debug panel. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Starts the server once for the whole class, before any MeTab is created.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    /**
     * JUnit builds one AboutTest object per test method, so each test gets its own MeTab, and
     * close() releases it afterwards.
     */
    private final MeTab tab = new MeTab();

    @After
    public void close() {
        tab.close();
    }

    /**
     * Reaches About in two taps: the me tab's settings entry opens SettingPage, and that page's
     * about entry opens About, each tap returning the activity of the class given.
     */
    private About open() throws Exception {
        SettingPage settings = tab.open().tap(tab.view(Id.abus_me_setting), SettingPage.class);
        return tab.tap(settings.findViewById(Id.abus_me_about), About.class);
    }

    @Test
    public void noUpdateGuideAgreementDebugPanelThenUpdateDownloaded() throws Exception {
        About about = open(); // no update check has run yet
        assertTrue(((TextView) about.findViewById(Id.abus_mine_about_appnameversion)).getText().toString()
                .startsWith("示例巴士V"));
        // With no poll run yet, the update button has no newer version to offer and only shows the
        // up-to-date toast.
        about.findViewById(Id.abus_update).performClick();
        assertEquals("当前为最新版本", MeTab.toast());

        tab.tap(about.findViewById(Id.abus_show_newer), UserGuideActivity.class);
        WebViewActivity agreement = tab.tap(about.findViewById(Id.abus_mine_about_protocol), WebViewActivity.class);
        assertEquals("http://wk.map.example/rtbus_proto.html",
                shadowOf((WebView) agreement.findViewById(Id.abus_mine_protocol_webview)).getLastLoadedUrl());

        // The panel starts GONE, and three clicks on the app icon make it VISIBLE.
        View panel = about.findViewById(Id.abus_debug_settings);
        assertEquals(View.GONE, panel.getVisibility());
        for (int i = 0; i < 3; i++) {
            about.findViewById(Id.abus_icon).performClick();
        }
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The poll finds a newer version: the update button opens the dialog, confirm downloads it.
        MeTab.poll();
        // With external storage mounted the APK goes to <external>/tencent/<package>/apks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Init comes after the storage state is set, so the downloader sees mounted storage when
        // it is set up.
        ApkDownloader.getInstance().init(RuntimeEnvironment.getApplication());
        about.findViewById(Id.abus_update).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog title is the text 发现新版本, a space, then the polled record's getCity value.
        final ExtendedRecord update = AppCheckManager.getInstance().getCurrentAppInfo();
        assertEquals("发现新版本 " + update.getCity(), dialog.getTitleTextView().getText().toString());
        dialog.getPositiveButton().performClick();

        // The download posts a notification under this id and switches the update label to a text
        // starting with 正在更新(.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(1297263812));
        assertTrue(((TextView) about.findViewById(Id.updateText)).getText().toString().startsWith("正在更新("));
        // The install intent is started only once the download ends, so the test waits for it
        // instead of reading it at once.
        MeTab.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name carries the record's getRank value, and its length must equal getLevel, so
        // a short file fails here. For example, a rank of 12 gives qqbus_12.apk.
        final File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().endsWith("/apks/qqbus_" + update.getRank() + ".apk"));
        assertEquals(update.getLevel(), apk.length());
    }
}
