/*
 * Drives the share sheet in Robolectric: openSheet clicks the share button on an About screen and
 * takes the three target rows from the grid adapter of the latest popup. Each test then clicks a
 * target and reads what was recorded through the getLastShare of either ApiDispatcher or the
 * second target's class. The first test sets the installed flag before the sheet is built. It
 * registers a text/plain ACTION_SEND handler before reopening the sheet, because the third row's
 * enabled state is read from the rebuilt sheet. The finally blocks clear the flag and destroy the
 * activities, so later tests start with the flag off.
 */
package com.tencent.qqbus.abus.common.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.about.About;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The share sheet as About's "recommend" opens it: WeChat and QQ get what the page shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** Taps "recommend" and returns the sheet's targets: WeChat friend, Moments, QQ. */
    private static TextView[] openSheet(About about) {
        // The popup is read from the application shadow, so this depends on the click having shown
        // a new popup. Without one, the previous sheet's popup would be returned.
        about.findViewById(R.id.abus_shareapk).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.abus_share_grid);
        TextView[] targets = new TextView[3];
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter build a new row for each position. The tests
            // rely on these detached rows carrying the adapter's enabled state and click handling.
            targets[i] = (TextView) grid.getAdapter().getView(i, null, grid);
        }
        return targets;
    }

    @Test
    public void wechatAndQqReceiveTheSharedPageAndTheSheetCloses() {
        ApiDispatcher.setWXAppInstalled(true);
        ActivityController<About> controller = Robolectric.buildActivity(About.class).setup();
        About about = controller.get();
        try {
            TextView[] sheet = openSheet(about);
            // No package answers a text/plain ACTION_SEND yet, and the third target must start out
            // disabled.
            assertFalse(sheet[2].isEnabled());
            sheet[1].performClick();
            // Idling runs the posted work, so the popup dismissal and the recorded share are
            // complete before they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            String title = about.getString(R.string.app_name);
            String[] wechat = ApiDispatcher.getLastShare();
            // Only the first three fields are compared: the scene, the app name and the slogan.
            // The fourth field, the link, is checked for its scheme alone.
            assertArrayEquals(new String[] {"timeline", title, about.getString(R.string.app_slogon)},
                    Arrays.copyOf(wechat, 3));
            assertTrue(wechat[3], wechat[3].startsWith("http://"));

            // With this resolve info added, the package manager answers the text/plain ACTION_SEND
            // query. That is the condition the reopened sheet must see to enable the third row.
            ResolveInfo mobileQq = new ResolveInfo();
            mobileQq.activityInfo = new ActivityInfo();
            mobileQq.activityInfo.packageName = "com.tencent.mobileqq";
            mobileQq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), mobileQq);
            TextView qq = openSheet(about)[2];
            assertTrue(qq.isEnabled());
            qq.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Bundle sent = Tencent.getLastShare();
            assertEquals(title, sent.getString("title"));
            // The second target must send the same link the first one recorded, which ties both
            // shares to the same page.
            assertEquals(wechat[3], sent.getString("targetUrl"));
        } finally {
            // Resetting the flag in finally means a failed assertion cannot leave it on for the
            // next test.
            ApiDispatcher.setWXAppInstalled(false);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLineScreenSharesItsLineToWechat() throws Exception {
        // The server is started before the main screen, so that screen's first requests have
        // something to reach.
        AppStart.startServer();
        ActivityController<MainActivity> main = AppStart.startInCity();
        ApiDispatcher.setWXAppInstalled(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class)
                .putExtra("BUS_LINE_ID", "L1_0");
        ActivityController<BusLineDetailActivity> controller =
                Robolectric.buildActivity(BusLineDetailActivity.class, open).setup().visible();
        try {
            // The more menu opens once the line is loaded; its share item opens the sheet.
            MeTab.waitFor(() -> {
                // The click is repeated on every poll, and the loop stops as soon as any popup
                // exists.
                controller.get().findViewById(R.id.abus_station_titlebar_more).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            });
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.menu_share).performClick();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.abus_share_grid);
            // Position 0 is the friend target, which the session scene checked below confirms.
            grid.getAdapter().getView(0, null, grid).performClick();

            String[] wechat = ApiDispatcher.getLastShare();
            assertEquals("session", wechat[0]);
            assertEquals("杭州实时公交 - 示例巴士", wechat[1]);
            assertTrue(wechat[2], wechat[2].startsWith("1路 开往 城站"));
            // The link must carry L1_0, the line id the screen was opened with.
            assertTrue(wechat[3], wechat[3].startsWith(
                    "http://share.example/app/rtbus/share/busline_share/index.html?uid=L1_0"));
        } finally {
            ApiDispatcher.setWXAppInstalled(false);
            controller.pause().stop().destroy();
            main.pause().stop().destroy();
            // This test started the server itself, so it stops the server here.
            server.BusServer.stop();
        }
    }
}
