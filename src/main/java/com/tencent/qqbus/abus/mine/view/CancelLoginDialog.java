/*
 * Confirm dialog preset for cancelling a login, with the header hidden and the message set to the
 * cancel-login string resource.
 */
package com.tencent.qqbus.abus.mine.view;

import android.content.Context;

import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

public class CancelLoginDialog extends ConfirmDialog {
    public CancelLoginDialog(final Context context) {
        super(context);
        hideHeader();
        setMessage(StringResourceIds.cancel_login_msg);
    }
}
