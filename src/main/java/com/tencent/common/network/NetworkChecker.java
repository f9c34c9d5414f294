package com.tencent.common.network;

import com.tencent.nettrace.NetContext;

/**
 * Runs the given task when the device has no usable network.
 */
public class NetworkChecker {

    public static void check(Runnable task) {
        if (!NetContext.isNetworkAvailable()) {
            task.run();
        }
    }
}
