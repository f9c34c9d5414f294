/*
 * Confirmation dialog for switching an alert on. Each setter finds its TextView in contentView at
 * call time by id and sets text or an icon, so contentView must already hold the inflated
 * alert_on_dialog layout.
 */
package com.tencent.qqbus.abus.module.busalert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * UI开启提醒的的弹出框.
 */
public class AlertOnDialog extends ConfirmDialog {

    public AlertOnDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(LayoutIds.alert_on_dialog, null);
    }

    /**
     * Puts resId as the left drawable of the title at its intrinsic size; the zeros clear the top,
     * right and bottom drawables.
     */
    public void setTitleIcon(int resId) {
        TextView titleView = (TextView) contentView.findViewById(ViewIds.alert_on_title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Setters do no caching, so repeated calls look the view up again each time.
     */
    public void setBusIdText(String id) {
        TextView idView = (TextView) contentView.findViewById(ViewIds.alert_on_id);
        idView.setText(id);
    }

    public void setDistanceText(String text) {
        TextView distanceView = (TextView) contentView.findViewById(ViewIds.alert_on_distance);
        distanceView.setText(text);
    }

    public void setDirectionText(String text) {
        TextView directionView = (TextView) contentView.findViewById(ViewIds.alert_on_direction);
        directionView.setText(text);
    }

    public void setStopText(String text) {
        TextView stopView = (TextView) contentView.findViewById(ViewIds.alert_on_stop);
        stopView.setText(text);
    }

}
