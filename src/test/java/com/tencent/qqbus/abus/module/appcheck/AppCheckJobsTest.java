/*
 * Checks the app check from the me tab. Two polls in a row leave a stored ProfileBundle under the
 * check's cache key. A download with size 0 and a missing.bin address ends with the downloader no
 * longer busy.
 */
package com.tencent.qqbus.abus.module.appcheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.protocol.ProfileBundle;
import com.tencent.qqbus.abus.mine.MeTab;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app check's poll stores the answer; a failed or size-0 update download does not leave it stuck. */
@RunWith(RobolectricTestRunner.class)
public class AppCheckJobsTest {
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
    public void pollStoresTheAnswerAndALaterNoticeOnlyPollKeepsIt() throws Exception {
        tab.open();
        MeTab.poll();
        // The second poll stands for a later one, and the stored answer must still be verified,
        // with a positive rank and at least one item, after it.
        MeTab.poll();
        ProfileBundle stored = new ProfileBundle();
        // Reads the stored answer back into an empty bundle, and the assertion requires load to
        // report success.
        assertTrue(ImageCacheManager.getInstance().load("AppCheckManager.PBAPPCHECK_KEY", stored));
        assertTrue(stored.getBasic().isVerified());
        assertTrue(stored.getBasic().getRank() > 0);
        assertTrue(stored.getProfile().getItems().size() > 0);
    }

    @Test
    public void failedDownloadAndZeroSizeDoNotLeaveItStuck() throws Exception {
        tab.open();
        MeTab.poll();
        final AppCheckManager manager = AppCheckManager.getInstance();
        // Size 0 and a missing.bin address set up the failing case this test is named for.
        manager.getCurrentAppInfo().setLevel(0);
        manager.getCurrentAppInfo().setAccount("http://bus.example/download/missing.bin");
        final ApkDownloader downloader = ApkDownloader.getInstance();
        downloader.startDownload();
        // Posts what 0 with a Long of 10 straight to the downloader's handler, so a message also
        // arrives during the failing download. The wait then needs isDownloading to turn false.
        downloader.mHandler.sendMessage(downloader.mHandler.obtainMessage(0, 10L));
        MeTab.waitFor(() -> !downloader.isDownloading());
        assertFalse(downloader.isDownloading());
    }
}
