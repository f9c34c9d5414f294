/*
 * Presents a notice Item in three ways: as a local broadcast, as a confirm dialog, or as a status
 * bar notification. All three paths wrap the notice in the same HANDLE_NOTICE intent from
 * buildNoticeIntent, which carries the notice serialized to bytes. Whichever component handles
 * that action therefore receives the full notice. The dialog hands this intent to
 * ConfirmDialogClickListener, and the notification wraps it in a PendingIntent.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Item;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.ui.DialogUtils;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

public class NoticeHelper {
    public static void broadcastNotice(Context context, Item notice) {
        Intent broadcast = new Intent();
        broadcast.setAction("ACTION_PUSH_MESSAGE_TO_TITLE_BAR");
        // The notice travels twice: once as raw bytes under NOTICE, and once inside the ready-made
        // launch intent under INTENT. A receiver can show it and later launch it without
        // rebuilding anything.
        broadcast.putExtra("NOTICE", MessageUtils.toBytes(notice));
        broadcast.putExtra("INTENT", buildNoticeIntent(notice));
        // LocalBroadcastManager delivers the broadcast only to receivers registered inside this
        // app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public static void showNoticeDialog(final Context context, Item noticeInfo) {
        // When DialogUtils says the context cannot host a dialog, nothing is built or shown.
        if (DialogUtils.canShowDialog(context)) {
            final Intent intent = buildNoticeIntent(noticeInfo);
            ConfirmDialog alertDialog = new ConfirmDialog(context);
            alertDialog.setTitleText(noticeInfo.getAuthor());
            // The message is capped at 3 lines of about 12 ems and ends in an ellipsis, so a long
            // notice title cannot stretch the dialog.
            alertDialog.getMessageView().setMaxEms(12);
            alertDialog.getMessageView().setMaxLines(3);
            alertDialog.getMessageView().setEllipsize(TextUtils.TruncateAt.END);
            alertDialog.setMessage(noticeInfo.getTitle());
            alertDialog.setPositiveText("查看详情");
            alertDialog.setNegativeText("我知道了");
            // TYPE_SYSTEM_ALERT lets the dialog appear without an activity window. The platform
            // requires the system-alert-window permission for this window type.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // Only the positive button gets a listener here. Tapping it starts the notice intent
            // and then dismisses the dialog.
            alertDialog.getPositiveButton().setOnClickListener(new ConfirmDialogClickListener(intent, context, alertDialog));
            alertDialog.show();
        }
    }

    public static void showNoticeNotification(Context context, Item noticeInfo) {
        if (noticeInfo != null) {
            Intent intent = buildNoticeIntent(noticeInfo);
            // Every notice intent has the same action, and request code 0 is fixed, so each notice
            // resolves to the same PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras
            // with the latest notice.
            PendingIntent launchIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = NotificationHelper.buildNotification(context,
                    context.getResources().getString(R.string.notice_update_notification_tiker, noticeInfo.getAuthor()),
                    noticeInfo.getAuthor(), noticeInfo.getTitle(), launchIntent);
            // The notification id is always 1, so a new notice replaces the previous one in the
            // status bar.
            NotificationHelper.showNotification(context, 1, notification);
        }
    }

    private static Intent buildNoticeIntent(Item noticeInfo) {
        Intent intent = new Intent();
        intent.setAction("com.tencent.qqbus.action.HANDLE_NOTICE");
        intent.putExtra("EXTRA_NOTICE_INFO", MessageUtils.toBytes(noticeInfo));
        return intent;
    }
}
