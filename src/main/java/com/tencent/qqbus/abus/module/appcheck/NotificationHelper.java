/*
 * Builds and posts status bar notifications through the older Notification constructor and
 * setLatestEventInfo. The caller supplies the ticker, title, body and tap intent.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.tencent.qqbus.R;

public class NotificationHelper {
    public static Notification buildNotification(Context context, String tikcer, String title, String body, PendingIntent launchIntent) {
        Notification notification = new Notification(
                R.drawable.notification_icon,
                tikcer, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification once it is tapped. DEFAULT_ALL turns on the
        // default sound, vibration and lights.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.setLatestEventInfo(context, title, body, launchIntent);
        return notification;
    }

    public static void showNotification(Context context, int id, Notification notification) {
        // A null notification is ignored. Posting again with an id that is already shown replaces
        // that notification.
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, notification);
        }
    }
}
