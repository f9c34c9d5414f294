package com.tencent.common.monitor;

/**
 * 记录当前是否有页面处于前台（页面在 onResume/onPause 中调用）
 */
public class ForegroundMonitor {

    /**
     * Counts resumed pages; onPause stops at zero, so an unmatched pause never drives the count
     * negative.
     */
    private static int resumedCount = 0;

    public static synchronized void onResume() {
        resumedCount++;
    }

    public static synchronized void onPause() {
        if (resumedCount > 0) {
            resumedCount--;
        }
    }
}
