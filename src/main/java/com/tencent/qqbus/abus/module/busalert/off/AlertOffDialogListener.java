/*
 * Button callback for the alight dialog; confirm hands the dialog's context to
 * AlertOffDialogManager.openConfirmAction, and cancel does nothing.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.content.Context;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class AlertOffDialogListener
    implements ConfirmCallback
{

    final AlertOffDialogManager manager;
    final Context context;

    AlertOffDialogListener(AlertOffDialogManager alertoffdialogmanager, Context context1)
    {
        manager = alertoffdialogmanager;
        context = context1;
    }

    @Override
    public void onConfirm()
    {
        // The confirmation page only opens if the app is in the background; in the foreground this
        // tap has no effect here.
        manager.openConfirmAction(context);
    }

    @Override
    public void onCancel()
    {
    }
}
