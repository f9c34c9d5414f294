/*
 * Click handler for the boarding dialog's negative button; it records the answer for the card's
 * line and closes the dialog.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import android.view.View;

import com.tencent.common.proto.message.ProfileCard;

class AlertOnCancelListener
    implements View.OnClickListener
{

    final AlertOnDialogManager manager;
    final ProfileCard alert;

    AlertOnCancelListener(AlertOnDialogManager alertondialogmanager, ProfileCard alert1)
    {
        manager = alertondialogmanager;
        alert = alert1;
    }

    @Override
    public void onClick(View v)
    {
        // The card's avatar URL field holds the line id, so the line's checker is disabled and its
        // time stamped.
        manager.setAlertedState(alert);
        manager.dismiss();
    }
}
