package com.tencent.qqbus.abus.discover;

import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;

/**
 * 搜索控制类
 */
public class DiscoverSearchControl {
    /**
     * Both history managers are singletons, so this affects every screen that reads them.
     */
    public static void loadHistory() {
        SearchHistoryManager.getInstance().restore();
        com.tencent.qqbus.abus.discover.route.routesearch.SearchHistoryManager.getInstance().restoreHistory();
    }

    /**
     * Search history is handled before route history, in the same order as loadHistory.
     */
    public static void saveHistory() {
        SearchHistoryManager.getInstance().flush();
        com.tencent.qqbus.abus.discover.route.routesearch.SearchHistoryManager.getInstance().storeHistory();
    }
}
