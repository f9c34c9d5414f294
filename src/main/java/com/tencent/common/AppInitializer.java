/*
 * Starts and stops application-level managers. init sets up the image cache, route cache, API
 * dispatcher and account manager with the Application, then registers the account listener.
 * release flushes the route cache and removes the listener that init registered.
 */
package com.tencent.common;

import android.app.Application;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.bus.line.RouteCacheManager;

public class AppInitializer {

    public static void init(Application app) {
        ImageCacheManager.getInstance().init(app);
        RouteCacheManager.getInstance().isEnabled();
        ApiDispatcher.init(app);
        // 账号管理
        AccountManager.init(app);
        AccountManager.getInstance().registerAccountListener();
    }

    public static void release() {
        RouteCacheManager.getInstance().flushAll();
        AccountManager.getInstance().unregisterAccountListener();
    }
}
