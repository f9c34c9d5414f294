/*
 * Fragment for the user's own tab. It shows login state, current city, the favorite-line count and
 * a sync control, plus rows for notices, settings, city selection, map downloads and alert-off
 * config. onCreateView inflates the layout and binds each row to a small listener class that calls
 * back into package-private methods here. While attached, the fragment listens for broadcasts
 * through QQBusReceiver, and onResume redraws the city, both badges and the map-paused marker.
 * LogoutTask, the login popup callback and the sync listeners all report back through
 * refreshLoginState, onLogoutDone and stopSyncAnimation.
 */
package com.tencent.qqbus.abus.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.account.provider.LoginConfig;
import com.tencent.common.location.EventListener;
import com.tencent.common.overlay.BitmapUtils;
import com.tencent.common.proto.message.Address;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.ColorIds;
import com.tencent.qqbus.abus.DrawableIds;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.stats.LoginEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.view.AccountLoginPopup;
import com.tencent.qqbus.abus.common.view.CustomerProgressDialog;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.mine.citydownload.CityDownloadActivity;
import com.tencent.qqbus.abus.mine.notice.NoticePage;
import com.tencent.qqbus.abus.mine.selectcity.SelectCity;
import com.tencent.qqbus.abus.mine.setting.SettingPage;
import com.tencent.qqbus.abus.mine.view.CancelLoginDialog;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffConfigActivity;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class MinePage extends BaseFragment {
    /**
     * appId and appSubId are passed with the login result in handleLoginResult.
     */
    public static long appId = 711048602L;
    public static int appSubId = 4288;
    private final String tag = "MinePage";
    /**
     * Created once and reused, so unregisterDataListener removes the same object that was added.
     */
    private EventListener dataListener;
    private TextView loginTipView;
    private TextView loginTitleView;
    private View loginImageView;
    /**
     * Package-private so the sync listeners can block and restore its clicks during a sync.
     */
    View loginButton;
    /**
     * Built on the first logout prompt and reused; CancelLoginClickListener dismisses it directly.
     */
    CancelLoginDialog cancelLoginDialog;
    /**
     * Replaced by each showLogoutProgress call and dismissed in onLogoutDone.
     */
    private CustomerProgressDialog logoutDialog;
    /**
     * Matched in onActivityResult to send login results to handleLoginResult.
     */
    public final int loginRequestCode = 256;
    private View rootView;
    private View selectCityView;
    private TextView currentCityView;
    private View downloadCityView;
    private View settingView;
    private View noticeView;
    private View alertOffView;
    private TextView noticeCountView;
    private TextView settingCountView;
    /**
     * Holds the line-count text; MineDataListener also rewrites it on a location fix.
     */
    TextView userInfoView;
    private View syncImageView;
    private TextView syncTextView;
    /**
     * Package-private so SyncClickListener can stop repeated taps and SyncResultListener can
     * restore them.
     */
    View syncLayoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored before initView runs, because every bind method looks up its views under
        // rootView.
        this.rootView = inflater.inflate(Layout.abus_mine_home, container, false);
        return initView();
    }

    protected View initView() {
        bindLoginViews();
        bindSelectCityView();
        bindDownloadCityView();
        bindNoticeView();
        bindSettingView();
        // The badge views are bound here but filled only by refreshAll, which runs on resume.
        this.noticeCountView = (TextView) this.rootView.findViewById(Id.new_cout_notice);
        this.settingCountView = (TextView) this.rootView.findViewById(Id.new_cout_setting);
        bindAlertOff();
        return this.rootView;
    }

    private void bindAlertOff() {
        this.alertOffView = this.rootView.findViewById(Id.abus_me_alertoff);
        this.alertOffView.setOnClickListener(new AlertOffClickListener(this));
    }

    /**
     * Started without a result, so nothing here is refreshed when that screen returns; the two
     * extras are read by the target screen.
     */
    final void openAlertOffConfig() {
        Intent intent = new Intent();
        intent.setClass(this.activity, AlertOffConfigActivity.class);
        intent.putExtra("SHOW_CONFIG_TITLE", true);
        intent.putExtra("source", "2");
        this.activity.startActivity(intent);
    }

    private void registerDataListener() {
        // The listener is reused across attaches, and it stays set after removal, so the next
        // attach re-adds the same object.
        if (this.dataListener == null) {
            this.dataListener = new MineDataListener(this);
        }
        QQBusReceiver.getInstance().addListener(this.dataListener);
    }

    private void unregisterDataListener() {
        if (this.dataListener != null) {
            QQBusReceiver.getInstance().removeListener(this.dataListener);
        }
    }

    private void bindNoticeView() {
        this.noticeView = this.rootView.findViewById(Id.abus_me_notice);
        this.noticeView.setOnClickListener(new NoticeClickListener(this));
    }

    /**
     * Request code 2 makes onActivityResult refresh the notice badge when the notice page returns.
     */
    final void openNoticePage() {
        Intent intent = new Intent();
        intent.setClass(this.activity, NoticePage.class);
        startActivityForResult(intent, 2);
    }

    private void bindSettingView() {
        this.settingView = this.rootView.findViewById(Id.abus_me_setting);
        this.settingView.setOnClickListener(new SettingClickListener(this));
    }

    /**
     * Request code 3 has no case in onActivityResult; the settings badge is redrawn by refreshAll
     * on resume.
     */
    protected void openSettingPage() {
        startActivityForResult(new Intent(this.activity, SettingPage.class), 3);
    }

    private void bindSelectCityView() {
        this.selectCityView = this.rootView.findViewById(Id.ibus_me_select_city);
        this.selectCityView.setOnClickListener(new SelectCityClickListener(this));
        this.currentCityView = (TextView) this.rootView.findViewById(Id.currcity);
    }

    /**
     * Request code 1 also falls to the default case; the city name is redrawn on resume or when a
     * city-change broadcast arrives.
     */
    protected void openSelectCity() {
        Intent intent = new Intent();
        intent.setClass(this.activity, SelectCity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Reads the stored paused flag, defaulting to false, and shows the marker only when it is
     * true. Because onResume calls this, a change made on another screen appears when the user
     * returns.
     */
    private void updateMapPausedIndicator() {
        View mapIndicatorView = this.rootView.findViewById(Id.map_paused);
        if (RefreshTimeStore.getOrCreateBoolean("MAP_DONWLOAD_PAUSED", false)) {
            mapIndicatorView.setVisibility(0);
        } else {
            mapIndicatorView.setVisibility(8);
        }
    }

    private void bindDownloadCityView() {
        this.downloadCityView = this.rootView.findViewById(Id.ibus_me_download_city);
        this.downloadCityView.setOnClickListener(new DownloadCityClickListener(this));
    }

    protected void openCityDownload() {
        Intent intent = new Intent();
        intent.setClass(this.activity, CityDownloadActivity.class);
        this.activity.startActivity(intent);
    }

    private void bindLoginViews() {
        this.loginTipView = (TextView) this.rootView.findViewById(Id.login_tip);
        this.loginTitleView = (TextView) this.rootView.findViewById(Id.login_title);
        this.loginImageView = this.rootView.findViewById(Id.login_imageview);
        this.loginButton = this.rootView.findViewById(Id.ibus_me_login);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.userInfoView = (TextView) this.rootView.findViewById(Id.abus_user_info);
        // The sync views must be bound before refreshLoginState, which calls updateSyncState and
        // touches them.
        bindSyncViews();
        refreshLoginState();
    }

    private void bindSyncViews() {
        this.syncImageView = this.rootView.findViewById(Id.sync_img);
        this.syncTextView = (TextView) this.rootView.findViewById(Id.sync_text);
        this.syncLayoutView = this.rootView.findViewById(Id.sync_layout);
        this.syncLayoutView.setOnClickListener(new SyncClickListener(this));
    }

    final void stopSyncAnimation() {
        this.syncImageView.clearAnimation();
    }

    /**
     * Makes one linear full turn every 1000 ms with a repeat count of -1, so it spins until
     * stopSyncAnimation clears it. Any running animation is cleared first so two never stack.
     */
    private void startSyncAnimation() {
        Animation rotate = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatMode(1);
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        this.syncImageView.clearAnimation();
        this.syncImageView.startAnimation(rotate);
    }

    /**
     * Always stops the spinner first, then styles the control green and enabled when canSync, grey
     * and disabled otherwise. refreshLoginState passes true only for a logged-in user with a
     * nickname.
     */
    private void updateSyncState(boolean canSync) {
        stopSyncAnimation();
        if (canSync) {
            this.syncImageView.setBackgroundResource(DrawableIds.ico_synchronous_normal);
            this.syncTextView.setTextColor(this.activity.getResources().getColor(ColorIds.abus_color_green));
            this.syncLayoutView.setEnabled(true);
            return;
        }
        this.syncImageView.setBackgroundResource(DrawableIds.ico_synchronous_disable);
        this.syncTextView.setTextColor(this.activity.getResources().getColor(ColorIds.abus_color_grey));
        this.syncLayoutView.setEnabled(false);
    }

    /**
     * A user without a nickname counts as logged out and gets the login popup; one with a nickname
     * gets the logout confirmation. Each branch records its stat first.
     */
    protected void onLoginClick() {
        if (!AccountManager.getInstance().hasNickName()) {
            StatsReporter.report(LoginEvents.loginClick);
            AccountLoginPopup popup = new AccountLoginPopup(this.activity, this.loginImageView);
            // When the popup reports done, CancelLoginCallback redraws the login views and starts
            // a sync.
            popup.setLoginCallback(new CancelLoginCallback(this));
            popup.show2();
            return;
        }
        StatsReporter.report(LoginEvents.logoutClick);
        showCancelLoginDialog();
    }

    /**
     * The spinner starts before the sync request; SyncResultListener stops it and restores clicks
     * when the result arrives.
     */
    final void startSync() {
        startSyncAnimation();
        FavoriteManager.getInstance().syncFavorites(new SyncResultListener(this));
    }

    /**
     * Sent through the local broadcast manager, so only receivers in this app's process get it.
     */
    final void sendFavorSyncBroadcast() {
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("ACTION_FAVOR_LINES_SYNC_OK"));
    }

    /**
     * The dialog and its confirm listener are built once; later calls only show the same dialog
     * again.
     */
    private void showCancelLoginDialog() {
        if (this.cancelLoginDialog == null) {
            this.cancelLoginDialog = new CancelLoginDialog(this.activity);
            this.cancelLoginDialog.getPositiveButton().setOnClickListener(new CancelLoginClickListener(this));
        }
        this.cancelLoginDialog.show();
    }

    /**
     * Expects showLogoutProgress to have run first, since logoutDialog is set only there. If the
     * cancel dialog is still showing it is dismissed, and any exception from that dismiss is
     * ignored.
     */
    final void onLogoutDone() {
        this.logoutDialog.dismiss();
        refreshLoginState();
        if (this.cancelLoginDialog != null && this.cancelLoginDialog.isShowing()) {
            try {
                this.cancelLoginDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void showLogoutProgress() {
        this.logoutDialog = new CustomerProgressDialog(this.activity);
        this.logoutDialog.setTitle(StringResourceIds.logouting);
        this.logoutDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws the city and both badges, which catches changes made on screens
        // opened from here.
        refreshAll();
        updateMapPausedIndicator();
    }

    @Override
    public void onPageShow() {
        // Only the login area is redrawn when the page is shown; the city and badges wait for
        // onResume or a broadcast.
        refreshLoginState();
    }

    /**
     * The logged-in view needs both a valid account and a nickname; otherwise the page shows the
     * tip, the unlogin title, the empty avatar and a disabled sync control. The title is the
     * province alone, or the province followed by the country in brackets when the country is
     * non-empty, for example A(B).
     */
    final void refreshLoginState() {
        Address account = AccountManager.getInstance().getValidAccount();
        if (!(account == null || !AccountManager.getInstance().hasNickName())) {
            this.loginTipView.setVisibility(8);
            this.userInfoView.setVisibility(0);
            if (!StringUtils.isEmpty(account.getCountry())) {
                this.loginTitleView.setText(account.getProvince() + "(" + account.getCountry() + ")");
            } else {
                this.loginTitleView.setText(account.getProvince());
            }
            this.userInfoView.setText("线路:" + getLineCount() + "条");
            updateSyncState(true);
            Bitmap avatar = AccountManager.getInstance().getAvatarBitmap(account);
            // With no avatar bitmap, a placeholder is shown and user info is fetched.
            // LoginStateListener then calls this method again on event 0.
            if (avatar == null) {
                this.loginImageView.setBackgroundResource(DrawableIds.ico_emptyphoto_me);
                AccountManager.getInstance().fetchUserInfo(new LoginStateListener(this));
                return;
            }
            // The avatar is cut to a circle at its own width and height before it is set as the
            // background.
            this.loginImageView.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), BitmapUtils.makeCircleBitmap(this.activity, avatar, avatar.getWidth(), avatar.getHeight())));
            return;
        }
        this.userInfoView.setVisibility(8);
        this.loginTipView.setVisibility(0);
        this.loginTitleView.setText(StringResourceIds.unlogin);
        this.loginImageView.setBackgroundResource(DrawableIds.ico_emptyphoto_me);
        updateSyncState(false);
    }

    /**
     * Counts favorite lines that match the selected city; a null list counts as 0.
     */
    final int getLineCount() {
        List favoriteLines = FavoriteManager.getInstance().findLinesMatching(CityCodeProvider.getSelectedCity());
        return favoriteLines == null ? 0 : favoriteLines.size();
    }

    public void refreshAll() {
        updateCityName();
        updateNoticeBadge();
        updateSettingBadge();
    }

    /**
     * Only codes 2 and 256 are handled, and resultCode is never checked, so a notice page closed
     * in any way still refreshes the badge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                updateNoticeBadge();
                return;
            case 256:
                handleLoginResult(data);
                return;
            default:
                return;
        }
    }

    /**
     * Returns early on a null intent. On a null result it shows an error dialog suggesting the
     * normal login. Any exception is caught here and never reaches onActivityResult.
     */
    private void handleLoginResult(Intent data) {
        try {
            if (data == null) {
                oicq.wlogin_sdk.tools.j.c("用户异常返回");
                return;
            }
            WUserSigInfo userSigInfo = LoginConfig.wloginSdk.a(data);
            if (userSigInfo == null) {
                showErrorDialog(this.activity, "快速登录失败，请改用普通登录");
                return;
            }
            String qqNumber = userSigInfo.a;
            Logger.info("jdoe", "获取到的QQ号：" + qqNumber);
            LoginConfig.wloginSdk.a(qqNumber, appId, 1L, appSubId, "", userSigInfo);
        } catch (Exception err) {
            oicq.wlogin_sdk.tools.j.a(err);
        }
    }

    /**
     * An empty selected city clears the label instead of leaving old text.
     */
    final void updateCityName() {
        if (StringUtils.isEmpty(CityCodeProvider.getSelectedCity())) {
            this.currentCityView.setText("");
        } else {
            this.currentCityView.setText(CityCodeProvider.getSelectedCity());
        }
    }

    /**
     * The current number is read back from the badge text when visible, or taken as 0 when hidden,
     * and compared with the count of enabled apk entries. A change animates the badge in with the
     * new count, or out when the count drops to 0. No change re-shows a positive badge or keeps a
     * zero badge gone. For example, shown 2 with new count 0 animates out; hidden with new count 3
     * sets the text to 3 and animates in.
     */
    final void updateNoticeBadge() {
        int i;
        if (this.noticeCountView.getVisibility() == 0) {
            // This parse relies on the visible text being a number that this method wrote.
            i = Integer.valueOf(this.noticeCountView.getText().toString()).intValue();
        } else {
            i = 0;
        }
        int apkCount = AppCheckManager.getInstance().countEnabled();
        if (i != apkCount) {
            if (apkCount == 0) {
                BadgeAnimator.hide(this.noticeCountView);
            } else {
                this.noticeCountView.setVisibility(0);
                this.noticeCountView.setText(apkCount + "");
                BadgeAnimator.show(this.noticeCountView);
            }
        } else if (i > 0) {
            BadgeAnimator.show(this.noticeCountView);
        } else if (apkCount == 0) {
            this.noticeCountView.setVisibility(8);
        }
    }

    /**
     * Follows the same scheme as the notice badge, but the count is 1 when an app update is known
     * and 0 otherwise. Unlike the notice badge, an unchanged count of 1 is not animated again.
     */
    private void updateSettingBadge() {
        int i;
        int shown = 0;
        if (this.settingCountView.getVisibility() == 0) {
            i = Integer.valueOf(this.settingCountView.getText().toString()).intValue();
        } else {
            i = 0;
        }
        boolean hasAppUpdate = AppCheckManager.getInstance().hasUpdateInfo();
        if (hasAppUpdate) {
            shown = 1;
        }
        if (i != shown) {
            if (shown == 0) {
                BadgeAnimator.hide(this.settingCountView);
            } else {
                this.settingCountView.setVisibility(0);
                this.settingCountView.setText(shown + "");
                BadgeAnimator.show(this.settingCountView);
            }
        } else if (shown == 0) {
            this.settingCountView.setVisibility(8);
        }
    }

    /**
     * Static so it needs only a context; its single button closes the alert through
     * DismissDialogListener.
     */
    public static void showErrorDialog(Context context, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("QQ通行证");
        builder.setMessage(str);
        builder.setNegativeButton("确定", new DismissDialogListener());
        builder.show();
    }

    /**
     * Listening starts at attach and stops at detach, so broadcasts reach this page only while it
     * belongs to an activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerDataListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterDataListener();
    }
}
