package com.tencent.connect.auth;

import android.app.Activity;

/**
 * Stand-in for the QQ SDK's authorization agent: only the fields its inner helpers read.
 */
public class AuthAgent {

    public Activity c;

    public QQToken mToken;
}
