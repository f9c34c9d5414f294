package com.tencent.qqbus.abus.mine.citydownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.tencentmap.mapsdk.maps.b.a;
import com.tencent.tencentmap.mapsdk.maps.render.OfflineDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import server.BusServer;

/** Offline city data from the me tab: list, download (ranged, MD5, unzip), pause, resume, delete. */
@RunWith(RobolectricTestRunner.class)
public class CityDownloadActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    private final MeTab tab = new MeTab();
    private ServiceController<ServiceOffline> service;

    @After
    public void close() {
        BusServer.link = null;
        tab.close();
        service.destroy();
    }

    private static String text(Dialog dialog) {
        return ((ConfirmDialog) dialog).getMessageView().getText().toString();
    }

    private ListView list;

    /** Opens the city list from the me tab with the service bound, and taps 杭州's download button. */
    private a tapDownload() throws Exception {
        tab.open();
        // The system binds the activity to the service in this process.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ServiceOffline.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceOffline.class),
                service.get().onBind(null));
        CityDownloadActivity activity = tab.tap(tab.view(Id.ibus_me_download_city), CityDownloadActivity.class);
        MeTab.run(200);
        list = (ListView) activity.findViewById(Id.abus_mine_citylist);
        a city = CityDownloadManager.getInstance().findCity("杭州");
        assertEquals(0, city.i);
        tapButton();
        return city;
    }

    /** Taps the first row's button, confirming the download off Wi-Fi when asked. */
    private void tapButton() {
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("杭州", ((TextView) row.findViewById(Id.abus_mine_city_name)).getText().toString());
        row.findViewById(Id.abus_mine_city_button_select).performClick();
        Dialog wifi = ShadowDialog.getLatestDialog();
        if (wifi instanceof ConfirmDialog && wifi.isShowing()) {
            assertEquals("未连接Wi-Fi，是否继续下载？", text(wifi));
            ((ConfirmDialog) wifi).getPositiveButton().performClick();
        }
    }

    @Test
    public void downloadsAndDeletes() throws Exception {
        final a city = tapDownload();
        Application app = RuntimeEnvironment.getApplication();
        final File dat = new File(OfflineDownloader.getDataDirectory(app), "hangzhou.dat");
        MeTab.waitFor(() -> city.i == 1 && dat.exists());
        assertEquals(1, city.i);
        assertTrue(dat.exists());
        assertEquals(519, city.g);

        // A long tap on the done row asks, and the confirm deletes the data.
        shadowOf(list).populateItems();
        list.getChildAt(0).performLongClick();
        ConfirmDialog delete = (ConfirmDialog) ShadowDialog.getLatestDialog();
        delete.getPositiveButton().performClick();
        MeTab.run(200);
        assertEquals(0, city.i);
        assertFalse(dat.exists());
    }

    @Test
    public void pausesInTransferAndResumes() throws Exception {
        // The size query passes; the archive's one range is held on the link until the pause.
        Semaphore link = new Semaphore(1);
        BusServer.link = link;
        final a city = tapDownload();
        MeTab.waitFor(link::hasQueuedThreads);
        assertTrue(city.i == 3 || city.i == 4);
        tapButton();
        link.release(10);
        final File archive = new File(city.a.targetFileDir, city.a.targetFileName);
        MeTab.waitFor(() -> archive.length() == 519);
        // The range in transfer is kept; the worker stops before checking and unpacking it.
        MeTab.run(500);
        final File dat = new File(OfflineDownloader.getDataDirectory(RuntimeEnvironment.getApplication()), "hangzhou.dat");
        assertEquals(5, city.i);
        assertFalse(dat.exists());
        shadowOf(list).populateItems();
        QQSelectLayout button = (QQSelectLayout) list.getChildAt(0).findViewById(Id.abus_mine_city_button_select);
        assertEquals(View.VISIBLE, button.getChildAt(0).getVisibility());

        // A tap on the paused row resumes from the archive's length.
        tapButton();
        MeTab.waitFor(() -> city.i == 1 && dat.exists());
        assertEquals(1, city.i);
        assertTrue(dat.exists());
        assertFalse(archive.exists());
    }

    @Test
    public void pauseHoldsWhileTheServerIsDown() throws Exception {
        // The size query passes; the server goes down while the range is held, and the range fails.
        Semaphore link = new Semaphore(1);
        BusServer.link = link;
        final a city = tapDownload();
        MeTab.waitFor(link::hasQueuedThreads);
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        BusServer.stop();
        link.release(10);
        MeTab.run(300);
        tapButton();

        // Once the server is back, the paused download fetches nothing.
        BusServer.start(port);
        MeTab.run(1000);
        assertEquals(5, city.i);
        assertEquals(0, new File(city.a.targetFileDir, city.a.targetFileName).length());
    }

    @Test
    public void fullLengthBadArchiveIsFetchedAgain() throws Exception {
        // The size query is held while a full-length archive of wrong bytes is put in place.
        Semaphore link = new Semaphore(0);
        BusServer.link = link;
        final a city = tapDownload();
        MeTab.waitFor(link::hasQueuedThreads);
        Files.write(new File(city.a.targetFileDir, city.a.targetFileName).toPath(), new byte[519]);
        link.release(10);
        final File dat = new File(OfflineDownloader.getDataDirectory(RuntimeEnvironment.getApplication()), "hangzhou.dat");
        MeTab.waitFor(() -> city.i == 1 && dat.exists());
        assertEquals(1, city.i);
        assertTrue(dat.exists());
    }
}
