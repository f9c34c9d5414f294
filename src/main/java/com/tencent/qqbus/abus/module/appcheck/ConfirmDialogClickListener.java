/*
 * Click handler for a dialog button: it launches a prepared intent from the given context and then
 * closes the dialog.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final Intent intent;
    final Context context;
    final ConfirmDialog dialog;

    ConfirmDialogClickListener(Intent intent, Context context, ConfirmDialog dialog) {
        this.intent = intent;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags the intent already carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
