package com.tencent.common.service;

/**
 * Marks while a page showing real-time buses is visible: started in its onPageShow, stopped in
 * onPageHide. The page schedules its own refreshes, so nothing else runs here.
 */
public class BackgroundService {
    private static boolean running = false;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}
