/*
 * Dismiss hook for the alight dialog: it stops the alarm and vibration, then has the manager drop
 * its dialog reference so the next reminder can show.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.content.DialogInterface;

class AlertOffDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final AlertOffDialogManager manager;

    AlertOffDismissListener(AlertOffDialogManager alertoffdialogmanager)
    {
        manager = alertoffdialogmanager;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // Effects are stopped first, so sound and vibration end however the dialog was closed.
        manager.stopEffects();
        manager.dismiss();
    }
}
