/*
 * Builds the user-facing update prompts from an ExtendedRecord: a plain confirm dialog, a remind
 * dialog drawn as a system alert window, and a status-bar notification that opens the update
 * screen through an action intent. Both dialogs come from createDialog, which makes them
 * non-cancelable so the user must pick a button, and each gets a listener that records the prompt
 * in AppCheckManager. The remind dialog first reads the record's notify state, reports a stats
 * event for the variant shown and picks its negative button text from that state.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.resources.StringIds;

/**
 * Apk的更新对话框
 *
 */
public class UpdateDialogHelper {

    /**
     * 已标记提醒且提醒次数小于当前版本号时返回true
     */
    private static boolean isNotifyLimitReached()
    {
        ExtendedRecord info = AppCheckManager.getInstance().getCurrentAppInfo();
        if(info != null)
        {
            // True only when the record is marked notified and its code is still below the rank,
            // for example code 1 with rank 3.
            if(info.getDetail().isEnabled()
                    && info.getDetail().getCode() < info.getRank())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示更新对话框
     */
    public static void showUpdateDialog(Context context, ExtendedRecord profile)
    {
        ConfirmDialog dialog;
        dialog = createDialog(context,
                context.getString(StringIds.apk_update_title, profile.getCity()),
                profile.getNickname(),
                context.getString(StringIds.apk_update_alert_never));

        dialog.setCallback(new UpdateConfirmListener(dialog));
        dialog.show();
    }

    private static ConfirmDialog createDialog(Context context, String title, String content, String cancel) {
        ConfirmDialog dialog;
        dialog = new ConfirmDialog(context);
        // Neither outside taps nor the back key close the dialog, so only the callback dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleText(title);
        dialog.setMessage(content);
        dialog.setNegativeText(cancel);
        dialog.setPositiveText(StringIds.apk_update_alert_confirm);
        return dialog;
    }

    public static void showAgainDialog(Context context, ExtendedRecord profile) {
        boolean limit = isNotifyLimitReached();
        reportUpdateChoice(limit);

        String title = context.getString(StringIds.apk_update_title, profile.getCity());
        String content = profile.getNickname();
        String confirm = context.getString(StringIds.apk_update_alert_again);
        String cancel = context.getString(StringIds.apk_update_alert_never);

        // In the limit case the negative button reads the never text, otherwise the again text;
        // title and message are the same.
        ConfirmDialog dialog = createDialog(context, title, content, limit ? cancel : confirm);
        dialog.setCallback(new UpdateRemindListener(limit, dialog));
        // A system alert window can show from a service context without an activity; Android needs
        // the system alert window permission for this type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    private static void reportUpdateChoice(boolean limit) {
        if(limit)
        {
            // Only the call itself matters here; the returned boolean is not used.
            StatsReporter.isFirstToday(GeneralStats.upgradeTipLaterPopupShown);
        } else {
            StatsReporter.isFirstToday(GeneralStats.upgradeTipPopupShown);
        }
    }

    /**
     * 显示新的通知
     */
    public static void showNotification(Context context, ExtendedRecord profile) {
        Intent i = new Intent();
        i.setAction("com.tencent.qqbus.action.OPEN_APK_UPDATE");
        // The extra travels to whichever activity handles this action.
        i.putExtra("ABOUT_PAGE_SHOW_UPDATE_DIALOG", true);
        // Request code 0 with FLAG_UPDATE_CURRENT, so a later notification reuses this
        // PendingIntent and replaces its extras.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification id 0, so a new update notification replaces the previous one.
        NotificationHelper.showNotification(context, 0,
                NotificationHelper.buildNotification(context,
                        context.getResources().getString(StringIds.apk_update_notification_tiker, profile.getCity()),
                        context.getString(StringIds.apk_update_title,profile.getCity()),
                        context.getString(StringIds.apk_update_content),
                        pi
                ));
    }

}
