/*
 * Click handler for the boarding dialog's positive button; it records the answer for the card's
 * line and closes the dialog.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import android.view.View;

import com.tencent.common.proto.message.ProfileCard;

class AlertOnConfirmListener
    implements View.OnClickListener
{

    final AlertOnDialogManager manager;
    final ProfileCard alert;

    AlertOnConfirmListener(AlertOnDialogManager alertondialogmanager, ProfileCard alert1)
    {
        manager = alertondialogmanager;
        alert = alert1;
    }

    @Override
    public void onClick(View v)
    {
        // Like the negative button, this passes false, so both answers disable the checker and
        // record the current time.
        manager.markAlerted(alert);
        manager.dismiss();
    }
}
