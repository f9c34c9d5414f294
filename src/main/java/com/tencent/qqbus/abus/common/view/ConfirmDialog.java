/*
 * Confirmation dialog whose body is the dialog_msg layout holding a message text view, which
 * setMessage fills. The positive and negative buttons get Confirm listeners built around this
 * dialog, which can reach its callback field.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class ConfirmDialog extends CustomerDialog {

    ConfirmCallback callback;

    public ConfirmDialog(Context context) {
        super(context);
        // Runs after the base constructor has bound its own button listeners, so these replace
        // them; the base bindButtons is private and is not overridden by this method.
        bindButtons();
    }

    public void bindButtons() {
        getPositiveButton().setOnClickListener(
                new ConfirmPositiveListener(this));
        getNegativeButton().setOnClickListener(
                new ConfirmNegativeListener(this));
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setMessage(String message) {
        getMessageView().setText(message);
    }

    public TextView getMessageView() {
        return (TextView) contentView
                .findViewById(ViewIds.dialog_message_text);
    }

    public void setMessage(int msgId) {
        setMessage(getString(msgId));
    }

    @Override
    protected View createContentView() {
        // Called from the CustomerDialog constructor before this class's constructor body runs, so
        // it may use only base fields such as context.
        return LayoutInflater.from(context).inflate(LayoutIds.dialog_msg,
                null);
    }

}
