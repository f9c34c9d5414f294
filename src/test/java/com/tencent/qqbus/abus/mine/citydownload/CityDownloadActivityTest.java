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

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.tencentmap.mapsdk.maps.b.a;
import com.tencent.tencentmap.mapsdk.maps.render.OfflineDownloader;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Offline city data from the me tab: list, download (ranged, MD5, unzip), delete. */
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
        tab.close();
        service.destroy();
    }

    private static String text(Dialog dialog) {
        return ((ConfirmDialog) dialog).getMessageView().getText().toString();
    }

    @Test
    public void downloadsAndDeletes() throws Exception {
        tab.open();
        // The system binds the activity to the service in this process.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ServiceOffline.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceOffline.class),
                service.get().onBind(null));
        CityDownloadActivity activity = tab.tap(tab.view(Id.ibus_me_download_city), CityDownloadActivity.class);
        MeTab.run(200);
        ListView list = (ListView) activity.findViewById(Id.abus_mine_citylist);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("杭州", ((TextView) row.findViewById(Id.abus_mine_city_name)).getText().toString());
        final a city = CityDownloadManager.getInstance().findCity("杭州");
        assertEquals(0, city.i);

        row.findViewById(Id.abus_mine_city_button_select).performClick();
        Dialog wifi = ShadowDialog.getLatestDialog();
        if (wifi instanceof ConfirmDialog && wifi.isShowing()) {
            assertEquals("未连接Wi-Fi，是否继续下载？", text(wifi));
            ((ConfirmDialog) wifi).getPositiveButton().performClick();
        }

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
}
