/*
 * Shows the system-level alight reminder dialog, starting sound and vibration effects when it
 * opens. AlertOffDialogListener and AlertOffDismissListener call back into the package-private
 * methods. The dismiss listener stops the effects and clears the held dialog, so a later show
 * builds a fresh one. At most one dialog is shown at a time.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qqbus.abus.QQBusApplication;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.stats.ReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AppStateUtils;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.module.busalert.BusAlertPlayer;
import com.tencent.qqbus.abus.module.busalert.BusAlertVibrator;
import com.tencent.qqbus.abus.module.busalert.view.AlertOffDialog;
import com.tencent.qqbus.resources.RawIds;
import com.tencent.qqbus.resources.StringIds;

import java.util.ArrayList;

/**
 * 即将到达下车站点提醒
 */
public class AlertOffDialogManager
{

    /**
     * 唯一实例
     */
    private static AlertOffDialogManager instance;

    /**
     * 提醒窗口
     */
    private AlertOffDialog dialog;

    /**
     * 提醒效果列表
     */
    private ArrayList alertEffects = new ArrayList();

    /**
     * Private constructor: the only instance comes from getInstance, which creates it lazily
     * without locking.
     */
    private AlertOffDialogManager()
    {
    }

    public static AlertOffDialogManager getInstance()
    {
        if (null == instance)
        {
            instance = new AlertOffDialogManager();
        }
        return instance;
    }

    /**
     * 显示下车提醒窗口
     * @param context
     * @param alertId
     * @param stopName
     */
    public void show(Context context, String alertId, String stopName)
    {
        //下车提醒统计
        StatsReporter.reportCount(ReminderEvents.alightActual);

        // The statistic above is reported before this check, so a call that arrives while a dialog
        // is already showing is still counted but shows nothing.
        if (dialog != null && dialog.isShowing())
        {
            return;
        }

        //开启提醒效果
        startEffects(context);

        //显示提醒窗口
        dialog = new AlertOffDialog(context);
        dialog.setStopName(stopName);
        dialog.setPositiveText(StringIds.alert_off_confirm);
        // The confirm text is set, but the button is then hidden, so only the callback path
        // reaches openConfirmAction.
        dialog.getPositiveButton().setVisibility(View.GONE);
        dialog.setCallback(new AlertOffDialogListener(this, context));
        dialog.setOnDismissListener(new AlertOffDismissListener(this));
        // TYPE_SYSTEM_ALERT lets the dialog appear from a non-activity context, such as the
        // service that calls show, above other apps.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * 开启提醒效果
     * @param context
     */
    private void startEffects(Context context) {
        // Clearing first means stopEffects only stops the effects started for the current dialog.
        alertEffects.clear();
        // Both settings default to true, so the alarm and vibration are on unless turned off.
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
        // The list is not cleared here, so calling stopEffects again calls stop on the same
        // effects again.
        for (final Plugin notifier : (ArrayList<Plugin>)alertEffects)
        {
            notifier.stop();
        }
    }

    /**
     * 关闭提醒窗口
     */
    final void dismiss()
    {
        // Nulling the field lets the next show create a new dialog instead of returning early.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 应用不在前台时打开下车确认页面
     * @param context
     */
    final void openConfirmAction(Context context)
    {
        if (!AppStateUtils.isAppInForeground(QQBusApplication.getInstance()))
        {
            Intent intent = new Intent("com.tencent.qqbus.action.CONFIRM_ALERTOFF");
            // FLAG_ACTIVITY_NEW_TASK is required because the context may be a service rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
