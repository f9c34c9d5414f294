package com.tencent.connect.auth;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ SDK's web authorization dialog (no web sign-in here): an empty dialog.
 */
public class AuthDialog extends Dialog {

    public AuthDialog(Activity activity, String action, String url, IUiListener listener, QQToken token) {
        super(activity);
    }
}
