/*
 * Keeps a single Application in a static field; each setApplication call replaces the one held.
 */
package com.tencent.common.util.env;

import android.app.Application;

// 以静态变量保存全局的Application
public class AppHolder
{
    private static Application application;

    public static void setApplication(Application application)
    {
        AppHolder.application = application;
    }
}
