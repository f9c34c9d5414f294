package com.tencent.qqbus.abus.module.busalert.on;

import android.content.DialogInterface;

class AlertOnDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final AlertOnDialogManager manager;

    AlertOnDismissListener(AlertOnDialogManager alertondialogmanager)
    {
        manager = alertondialogmanager;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // Only stops effects; the dialog field stays set, but show() checks isShowing, so it does
        // not block the next dialog.
        manager.stopEffects();
    }
}
