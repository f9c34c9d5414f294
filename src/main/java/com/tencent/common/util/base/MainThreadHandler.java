package com.tencent.common.util.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: toasts, dialogs and view refreshes posted from worker threads.
 */
public class MainThreadHandler {
    private static Handler handler;

    public static void post(Runnable task) {
        synchronized (MainThreadHandler.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(task);
    }
}
