package com.tencent.common.net;

/**
 * Holds the task run when a request finds no network (it shows its own toast).
 */
public class NetworkMonitor {

    private static Runnable onUnavailable;

    public NetworkMonitor() {
    }

    public static void setOnUnavailable(Runnable task) {
        onUnavailable = task;
    }

    static void onUnavailable() {
        Runnable task = onUnavailable;
        if (task != null) {
            task.run();
        }
    }
}
