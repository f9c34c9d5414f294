/*
 * Gives the app one exit hook, which asks the RouteCacheManager singleton to flush everything it
 * holds.
 */
package com.tencent.app.lifecycle;

import com.tencent.common.bus.line.RouteCacheManager;

/**
 * 应用退出时的收尾工作
 */
public class AppLifecycle {

    /**
     * 退到后台时把内存中的线路缓存写入存储
     */
    public static void onAppExit() {
        RouteCacheManager.getInstance().flushAll();
    }
}
