/*
 * Shows the system-level boarding reminder dialog from a ProfileCard, starting sound and vibration
 * when it opens. Button listeners update AlertOnManager's checker through setAlertedState or
 * markAlerted and then dismiss. The dismiss listener only stops the effects; the dialog reference
 * is cleared only by dismiss. At most one dialog is shown at a time.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.common.proto.message.ProfileCard;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.stats.ReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.module.busalert.BusAlertPlayer;
import com.tencent.qqbus.abus.module.busalert.BusAlertVibrator;
import com.tencent.qqbus.abus.module.busalert.view.AlertOnDialog;
import com.tencent.qqbus.resources.DrawableResources;
import com.tencent.qqbus.resources.RawIds;
import com.tencent.qqbus.resources.StringIds;

import java.util.ArrayList;

public class AlertOnDialogManager
{

    /**
     * Lazy singleton without locking, reached through getInstance.
     */
    private static AlertOnDialogManager instance;

    private AlertOnDialog dialog;

    private ArrayList alertEffects = new ArrayList();

    public static AlertOnDialogManager getInstance()
    {
        if (null == instance)
        {
            instance = new AlertOnDialogManager();
        }
        return instance;
    }

    private AlertOnDialogManager()
    {
    }

    public void show(Context context, ProfileCard alert)
    {
        //上车提醒统计
        StatsReporter.reportCount(ReminderEvents.boardActual);
        //窗口已显示的状态下
        if (dialog != null && dialog.isShowing())
        {
            // The statistic is counted before this return, so calls that arrive while a dialog is
            // showing are still counted.
            return;
        }

        //开启提醒效果
        startEffects(context);

        dialog = new AlertOnDialog(context);
        // isFeatured is set when the app is in the foreground, which picks the full title bar icon
        // over the window icon.
        if (!alert.isFeatured())
        {
            dialog.setTitleIcon(DrawableResources.ico_window);
        }
        else
        {
            dialog.setTitleIcon(DrawableResources.ico_allert_full_titlebar);
        }

        dialog.setNegativeText(StringIds.bus_alert_never);
        dialog.setPositiveText(StringIds.bus_alert_aboard);
        dialog.bindButtons();

        // The card's fields map to the dialog text: name to bus id, description to stop, category
        // to direction, author to distance.
        dialog.setBusIdText(alert.getName());
        dialog.setStopText(alert.getDescription());
        dialog.setDirectionText(alert.getCategory());
        dialog.setDistanceText(alert.getAuthor());

        dialog.getPositiveButton().setOnClickListener(new AlertOnConfirmListener(this, alert));
        dialog.getNegativeButton().setOnClickListener(new AlertOnCancelListener(this, alert));
        dialog.setOnDismissListener(new AlertOnDismissListener(this));
        // TYPE_SYSTEM_ALERT lets the service show this dialog above other apps without an
        // Activity.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * 开启提醒效果
     * @param context
     */
    private void startEffects(Context context) {
        alertEffects.clear();
        // These are the same ALERT_OFF_* settings the alight dialog reads, so one switch controls
        // the effects of both dialogs.
        if (RefreshTimeStore.getBooleanOrDefault("ALERT_OFF_ALARM", true))
        {
            alertEffects.add(new BusAlertPlayer(context, RawIds.busalerm));
        }

        if (RefreshTimeStore.getBooleanOrDefault("ALERT_OFF_VIBERATOR", true))
        {
            alertEffects.add(new BusAlertVibrator());
        }

        for (Plugin notifier : (ArrayList<Plugin>)alertEffects)
        {
            notifier.start(context);
        }
    }

    /**
     * 停止提醒效果
     */
    final void stopEffects()
    {
        // The list is not cleared, so each later call stops the same effects again.
        for (final Plugin notifier : (ArrayList<Plugin>)alertEffects)
        {
            notifier.stop();
        }
    }

    final void dismiss()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
        // Cleared even when already null; a dialog closed another way keeps its reference, but
        // show still proceeds because isShowing is then false.
        dialog = null;
    }

    void setAlertedState(ProfileCard alert)
    {
        // The card's avatar URL holds the line id; see AlertOnManager.setAlerted.
        AlertOnManager.getInstance().setAlerted(alert.getAvatarUrl(), false);
    }

    final void markAlerted(ProfileCard alert)
    {
        AlertOnManager.getInstance().setAlerted(alert.getAvatarUrl(), false);
    }
}
