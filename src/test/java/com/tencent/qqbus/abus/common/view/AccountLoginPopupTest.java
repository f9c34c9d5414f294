package com.tencent.qqbus.abus.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.protocol.UserType;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the login popup through the SDK stand-ins, the account store, and sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginPopupTest {

    private Application app;
    private Activity activity;
    private AccountLoginPopup popup;
    private boolean done;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ImageCacheManager.getInstance().init(app);
        ApiDispatcher.init(app);
        AccountManager.init(app);
        AccountManager.getInstance().registerAccountListener();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new AccountLoginPopup(activity, activity.getWindow().getDecorView());
        popup.setLoginCallback(() -> done = true);
        popup.show2();
    }

    @After
    public void tearDown() {
        Tencent.setAccount(null, null, null, null);
        ApiDispatcher.setAccount(null, null, null, null, null);
        ApiDispatcher.setCancelled(false);
        ApiDispatcher.setWXAppInstalled(false);
    }

    @Test
    public void qqSignInIsKeptAcrossRestartUntilSignOut() {
        Intent send = new Intent("android.intent.action.SEND").setType("text/plain");
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, qq);
        Tencent.setAccount("QQ_OPENID_1", "QQ_TOKEN_1", "小明", "http://images.example/avatar/1.png");

        popup.popupWindow.getContentView().findViewById(ViewIds.abus_account_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(done);

        ImageCacheManager.getInstance().init(app);
        AccountManager.getInstance().registerAccountListener();
        assertEquals("QQ_OPENID_1", AccountManager.getInstance().getOpenId());
        assertEquals("小明", AccountManager.getInstance().getAccountByType(UserType.QQ).getProvince());
        assertTrue(AccountManager.getInstance().hasNickName());

        AccountManager.getInstance().logout();
        ImageCacheManager.getInstance().init(app);
        AccountManager.getInstance().registerAccountListener();
        assertNull(AccountManager.getInstance().getValidAccount());
    }

    @Test
    public void cancelledWeixinSignInShowsFailureAndStaysSignedOut() {
        ApiDispatcher.setWXAppInstalled(true);
        ApiDispatcher.setAccount("WX_OPENID_1", "WX_TOKEN_1", "WX_REFRESH_1", "小红", "http://images.example/avatar/2.png");
        ApiDispatcher.setCancelled(true);

        popup.popupWindow.getContentView().findViewById(ViewIds.abus_account_weixin).performClick();
        ShadowLooper.idleMainLooper();

        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.abus_toast_text);
        assertEquals(app.getString(com.tencent.qqbus.R.string.login_err_fail), text.getText().toString());
        assertNull(AccountManager.getInstance().getValidAccount());
    }
}
