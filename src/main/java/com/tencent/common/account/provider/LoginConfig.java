/*
 * Holds static login settings as public mutable fields; the constructor passes no application.
 */
package com.tencent.common.account.provider;

import oicq.wlogin_sdk.request.j;

public class LoginConfig extends LoginProvider {

    public static long appId = 0L;
    public static long sdkType = 1L;
    public static long subAppId = 9L;

    public static j wloginSdk = null;

    protected LoginConfig() {
        super(null);
    }
}
