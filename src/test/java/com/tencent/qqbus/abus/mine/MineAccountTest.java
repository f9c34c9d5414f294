/*
 * Robolectric tests of signing in and out from MainActivity's me tab, each driving the screens the
 * way a user taps them. A test first sets what the Tencent and ApiDispatcher classes answer
 * through their static setters: an account, a cancel or an error. It then opens the tab with
 * startOnMeTab, taps through signInWith, and waits with runUntil until the title, the image cache,
 * the avatar or the latest toast shows the result. Every controller is kept in started so that
 * tearDown can destroy it. tearDown also signs out and clears those static settings, so no test
 * inherits another's account.
 */
package com.tencent.qqbus.abus.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.AppInitializer;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.QQBusApplication;
import com.tencent.qqbus.abus.mine.about.About;
import com.tencent.qqbus.abus.mine.setting.SettingPage;
import com.tencent.qqbus.main.MainActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BusServer;

/**
 * Sign-in and sign-out from the me tab of MainActivity: the popup, QQ (stand-in SDK) and WeChat
 * (stand-in SDK, the app's gateway request against the stand-in server), the account store across
 * a restart, and share to QQ from About.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    /**
     * Avatar URLs handed to the sign-in setters; assertSignedIn waits until the image cache holds
     * an entry under the same URL.
     */
    private static final String QQ_AVATAR = "http://images.example/avatar/qq1.png";
    private static final String WX_AVATAR = "http://images.example/avatar/wx1.png";

    /**
     * Runs once per class, before any activity exists, so the application's first requests already
     * go through the proxy.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose its own port; the port it returns is the one the proxy
        // properties must use.
        int port = BusServer.start(0);
        // The standard http.proxyHost and http.proxyPort properties send plain HTTP connections to
        // the local server instead of the hosts in the URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Set only when absent, so a location passed on the command line is kept.
        if (System.getProperty("stub.location") == null) {
            System.setProperty("stub.location", "30.2650,120.1650");
        }
    }

    /**
     * Controllers of the activities started in the current test, in start order; the restart test
     * removes the one it destroys itself, so tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Destroys in start order, then resets the account store and every static setting the
        // tests use, so the next test starts signed out with no queued cancel or error.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().logout();
        Tencent.setAccount(null, null, null, null);
        Tencent.setCancelled(false);
        Tencent.setError(null);
        ApiDispatcher.setAccount(null, null, null, null, null);
        ApiDispatcher.setCancelled(false);
        ApiDispatcher.setWXAppInstalled(false);
    }

    /** Runs the main looper until the condition holds (MeTab.waitFor) while requests come back. */
    private static void runUntil(BooleanSupplier condition) throws Exception {
        // MeTab.waitFor returns either when the condition holds or after its time limit without
        // failing, so this assertion is what fails the test on a timeout.
        MeTab.waitFor(condition::getAsBoolean);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads the app's own toast layout and falls back to the shadow's text for a toast without
     * that view; returns null when no toast was shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView() != null ? toast.getView().findViewById(R.id.abus_toast_text) : null;
        return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Installs QQ on the device, as far as the app can see: it answers text shares. */
    public static void installQq() {
        // The package manager will resolve a text/plain ACTION_SEND to this package name, which is
        // how the app sees QQ as installed.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), qq);
    }

    /** Starts MainActivity, taps through the first-run guide and opens the me tab (fourth). */
    private View startOnMeTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the guide is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        ViewPager guide = (ViewPager) activity.findViewById(R.id.user_guide_pager);
        // Stops after three pages or as soon as the guide is hidden. The page on screen is the
        // child whose left edge is currentItem × width; for example, on item 1 with width 720 that
        // is the child whose left is 720.
        for (int page = 0; page < 3 && guide.getVisibility() == View.VISIBLE; page++) {
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).getLeft() == guide.getCurrentItem() * guide.getWidth()) {
                    guide.getChildAt(i).performClick();
                }
            }
            runUntil(() -> true);
        }
        ((ViewGroup) activity.findViewById(R.id.abus_tabhost)).getChildAt(3).performClick();
        runUntil(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.mine).getView();
    }

    /** The login image shows a bitmap made at run time (the avatar), not the placeholder resource. */
    private static boolean isAvatar(View mine) {
        // The shadow reports -1 for a drawable that was not built from a resource id, which
        // separates a decoded avatar from the placeholder.
        android.graphics.drawable.Drawable image = mine.findViewById(R.id.login_imageview).getBackground();
        return image instanceof BitmapDrawable && shadowOf(image).getCreatedFromResId() == -1;
    }

    private static String title(View mine) {
        return ((TextView) mine.findViewById(R.id.login_title)).getText().toString();
    }

    /** Taps the login area, checks that the popup opened and taps one of its sign-in buttons. */
    private void signInWith(View mine, int button) {
        // While signed out, tapping the login area opens a popup; the latest popup of the shadow
        // application is taken to be that one.
        mine.findViewById(R.id.ibus_me_login).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
    }

    /** Nickname, avatar (fetched from the server and cached) and the favourites sync show. */
    private void assertSignedIn(View mine, String nickname, String avatarUrl) throws Exception {
        // The waits run in order: nickname, then the cached avatar, then the image built from it,
        // and last the "同步成功" toast of the favourites sync.
        runUntil(() -> nickname.equals(title(mine)));
        runUntil(() -> ImageCacheManager.getInstance().get(avatarUrl) != null);
        runUntil(() -> isAvatar(mine));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.abus_user_info).getVisibility());
        runUntil(() -> "同步成功".equals(toast()));
    }

    @Test
    public void qqSignInShowsAccountThenSignOutAsksShowsProgressAndForgetsIt() throws Exception {
        installQq();
        // Sets the account the QQ sign-in returns: openid, token, nickname and avatar URL.
        Tencent.setAccount("QQ_OPENID_1", "QQ_TOKEN_1", "小明", QQ_AVATAR);
        View mine = startOnMeTab();
        assertEquals(app.getString(R.string.unlogin), title(mine));

        signInWith(mine, R.id.abus_account_qq);
        assertSignedIn(mine, "小明", QQ_AVATAR);
        // For a QQ account the stored detail holds the openid.
        assertEquals("QQ_OPENID_1", AccountManager.getInstance().getAccountByType(UserType.QQ).getDetail());

        // While signed in, the same tap asks for confirmation in a dialog instead of opening the
        // popup.
        mine.findViewById(R.id.ibus_me_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.button_positive).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must be a new dialog, not the confirmation still showing; the test
        // then waits for it to close.
        assertTrue(progress != confirm && progress.isShowing());
        runUntil(() -> !progress.isShowing());
        assertEquals(app.getString(R.string.unlogin), title(mine));
        assertFalse(mine.findViewById(R.id.sync_layout).isEnabled());
        // Reinitialises the cache from the application before checking that nothing remains under
        // the account key.
        ImageCacheManager.getInstance().init(app);
        assertNull(ImageCacheManager.getInstance().get("AccountManager.account"));
    }

    @Test
    public void weixinSignInThroughGatewayIsKeptAcrossRestart() throws Exception {
        // Without this flag the WeChat button would not reach the sign-in; the account adds a
        // refresh token to what the QQ setter takes.
        ApiDispatcher.setWXAppInstalled(true);
        ApiDispatcher.setAccount("WX_OPENID_1", "WX_TOKEN_1", "WX_REFRESH_1", "小红", WX_AVATAR);
        View mine = startOnMeTab();

        signInWith(mine, R.id.abus_account_weixin);
        assertSignedIn(mine, "小红", WX_AVATAR);
        Address account = AccountManager.getInstance().getAccountByType(UserType.WX);
        // Only the union_ prefix of the stored city field is checked.
        assertTrue(account.getCity().startsWith("union_"));

        // Restart: the app releases its state, the process ends, the next start reads the store.
        started.remove(0).pause().stop().destroy();
        ((QQBusApplication) app).release();
        // Re-running the initialiser in the same process makes the next start read the account
        // back from the store instead of signing in again.
        AppInitializer.init(app);
        View next = startOnMeTab();
        runUntil(() -> "小红".equals(title(next)));
        assertEquals("WX_OPENID_1", AccountManager.getInstance().getOpenId());
        assertEquals(UserType.WX, AccountManager.getInstance().getValidAccount().getUserType());
        assertTrue(isAvatar(next));
    }

    @Test
    public void cancelledOrFailedSignInLeavesUserSignedOut() throws Exception {
        installQq();
        ApiDispatcher.setWXAppInstalled(true);
        ApiDispatcher.setAccount("WX_OPENID_2", "WX_TOKEN_2", "WX_REFRESH_2", "小刚", WX_AVATAR);
        // WeChat sign-in is set to cancel and QQ sign-in to fail, so neither of the two taps below
        // can sign the user in.
        ApiDispatcher.setCancelled(true);
        Tencent.setError(new com.tencent.tauth.UiError(-6, "网络错误"));
        View mine = startOnMeTab();

        signInWith(mine, R.id.abus_account_weixin);
        // The cancelled WeChat sign-in shows the login_err_fail toast.
        runUntil(() -> app.getString(R.string.login_err_fail).equals(toast()));
        signInWith(mine, R.id.abus_account_qq);
        runUntil(() -> true);
        assertNull(AccountManager.getInstance().getValidAccount());
        assertEquals(app.getString(R.string.unlogin), title(mine));
    }

    @Test
    public void shareFromAboutReachesQq() throws Exception {
        installQq();
        View mine = startOnMeTab();
        mine.findViewById(R.id.abus_me_setting).performClick();
        SettingPage setting = startNext(SettingPage.class);
        setting.findViewById(R.id.abus_me_about).performClick();
        About about = startNext(About.class);
        about.findViewById(R.id.abus_shareapk).performClick();
        GridView grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.abus_share_grid);
        // Taps the third cell of the share grid; the assertions below show that it shares to QQ.
        grid.getAdapter().getView(2, null, grid).performClick();

        // The bundle QQ received holds the app name, the slogan and a link whose prefix is
        // checked.
        Bundle shared = Tencent.getLastShare();
        assertEquals(app.getString(R.string.app_name), shared.getString("title"));
        assertEquals(app.getString(R.string.app_slogon), shared.getString("summary"));
        assertTrue(shared.getString("targetUrl").startsWith("http://bus.example/app/gongjiao/index.html"));
        assertEquals("已分享到手机QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the intent the app last asked to start, checks that it names this class, and builds
     * the activity from that same intent so its extras reach the screen.
     */
    private <T extends android.app.Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }
}
