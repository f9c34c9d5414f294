/*
 * Confirmation dialog for switching an alert off. Its content shows a stop name, and the negative
 * button is relabelled as cancel.
 */
package com.tencent.qqbus.abus.module.busalert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * UI关闭提醒的Dialog.
 */
public class AlertOffDialog extends ConfirmDialog {

    private TextView stopNameView;

    public AlertOffDialog(Context context){
        super(context);
    }

    /**
     * Grabs the stop-name view and binds the buttons while the content is built. setStopName
     * depends on this having run, because stopNameView is unset until then.
     */
    @Override
    protected View createContentView() {
        View v = LayoutInflater.from(context).inflate(LayoutIds.abus_station_alert_view, null);
        stopNameView = (TextView)v.findViewById(ViewIds.abus_station_bus_stop);
        bindButtons();
        ((TextView) getNegativeButton()).setText(StringIds.cancel);
        return v;
    }

    /**
     * Call only after the content view has been created.
     */
    public void setStopName(String name) {
        stopNameView.setText(name);
    }

}
