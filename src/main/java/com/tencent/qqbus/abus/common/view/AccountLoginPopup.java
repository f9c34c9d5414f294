/*
 * Full-screen popup offering QQ or WeChat login, with a panel that slides in from the bottom. The
 * constructor inflates the layout and routes clicks on the buttons, the panel and the background
 * to this object's onClick. show2 displays the window at the bottom of the anchor's window and
 * plays the slide-in. dismiss only plays the slide-out, and AccountLoginAnimationListener closes
 * the window when that animation ends. The back key goes through AccountLoginKeyListener to the
 * same dismiss. Login results go to loginListener, and loginType records which login button was
 * tapped last.
 */
package com.tencent.qqbus.abus.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.common.share.AppInstallUtils;
import com.tencent.qqbus.abus.common.stats.LoginEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;

/**
 * 登录popup
 */
public class AccountLoginPopup implements View.OnClickListener {

    /**
     * Package-private so AccountLoginAnimationListener can close the window after the slide-out.
     */
    PopupWindow popupWindow;

    private TextView cancelButton;
    private TextView qqButton;
    private TextView weixinButton;
    private View container;
    private View accountView;
    private View anchor;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * These are mutable static ints, not constants; loginType holds one of them after a login
     * button is tapped.
     */
    public static int LOGIN_TYPE_QQ = 1;
    public static int LOGIN_TYPE_WEIXIN = 2;
    public static int LOGIN_TYPE_NONE = 3;
    int loginType;
    Context context;

    Callback loginCallback;
    /**
     * Built once per popup and passed to both the QQ and the WeChat login calls.
     */
    AccountListener loginListener = new LoginResultListener(this);

    /**
     * The context is cast to Activity when QQ login starts, so it must be an Activity if that
     * button can be tapped.
     */
    public AccountLoginPopup(Context activity, View anchor) {
        this.context = activity;
        this.anchor = anchor;
        initView();
    }

    private void initView() {
        this.accountView = LayoutInflater.from(context).inflate(LayoutIds.abus_account_view, null);
        this.popupWindow = new PopupWindow(accountView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        // A focusable window, together with a content view that is focusable in touch mode, lets
        // the content view receive the back key.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        accountView.setFocusableInTouchMode(true);
        // 设置这个view的事件监听
        accountView.setOnKeyListener(new AccountLoginKeyListener(this));
        container = accountView.findViewById(ViewIds.abus_account_container);
        cancelButton = (TextView)accountView.findViewById(ViewIds.abus_account_cancel_btn);
        qqButton = (TextView)accountView.findViewById(ViewIds.abus_account_qq);
        weixinButton = (TextView)accountView.findViewById(ViewIds.abus_account_weixin);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Background taps reach onClick and close the popup; the container is excluded there, so
        // only taps outside the panel close it.
        accountView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    public void show2() {
        if (this.popupWindow != null) {
            if (!this.popupWindow.isShowing()) {
                this.popupWindow.showAtLocation(this.anchor, Gravity.BOTTOM, offsetX, offsetY);
                this.popupWindow.update();
                Animation animation = AnimationUtils.loadAnimation(context, AnimResources.slide_in_bottom);
                // Stops any slide still running on the panel before the new one starts.
                container.clearAnimation();
                container.startAnimation(animation);
            }
        }
    }

    public void dismiss() {
        // Does nothing when hidden. A second call while the slide-out runs restarts the animation
        // and attaches a new listener.
        if (popupWindow.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(context, AnimResources.slide_out_bottom);
            container.clearAnimation();
            container.startAnimation(animation);
            animation.setAnimationListener(new AccountLoginAnimationListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == qqButton) {
            this.loginType = LOGIN_TYPE_QQ;
            if (AppInstallUtils.isQqInstalled(context)) {
                // QQ login starts and is reported only when the QQ app is installed; otherwise
                // only a toast is shown.
                AccountManager.getInstance().loginQq((Activity) context, loginListener);
                StatsReporter.report(LoginEvents.loginQQ);
            } else {
                AbusToast.makeText(context, "您的手机尚未安装QQ ,请安装后登录！", 0).show();
            }
        } else if (view == weixinButton) {
        	// Unlike the QQ branch, the WeChat tap is reported before the install check, so it is
        	// counted even when WeChat is missing.
        	StatsReporter.report(LoginEvents.loginWeixin);
            this.loginType = LOGIN_TYPE_WEIXIN;
            if (ApiDispatcher.getInstance().isWXAppInstalled()) {
                AccountManager.getInstance().loginWeixin(loginListener);
            } else {
                AbusToast.makeText(context, "您的手机尚未安装微信 ,请安装后登录！", 0).show();
            }
        }
        // taps inside the panel itself keep the popup open
        if (view != container) {
            // The cancel button, the background and both login buttons all start the slide-out,
            // including after a not-installed toast.
            dismiss();
        }
    }

    public void setLoginCallback(Callback loginCallback) {
        this.loginCallback = loginCallback;
    }

}
