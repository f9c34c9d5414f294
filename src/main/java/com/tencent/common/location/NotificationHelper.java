/*
 * Keeps a single lazily created instance that holds the Context from the first init call and the
 * NotificationManager fetched from it; later init calls are ignored while the instance exists.
 */
package com.tencent.common.location;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 持有系统 NotificationManager 的单例
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    private static byte[] lock = new byte[0];

    private static int count = 0;


    private NotificationManager notificationManager;

    Context context;

    public static void init(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
    }

    private NotificationHelper(Context context) {
        this.context = context;


        // getSystemService returns Object, so the result is cast to NotificationManager.
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);

    }

}
