/*
 * Dialog that shows an info line above a list of cities. The caller fills both and attaches the
 * item listener to the public listView, and an optional action runs after each dismissal.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StyleIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.List;

/**
 * 地点选择dialog
 */
class CitySelectDialog extends Dialog {
    Context context;

    public CitySelectDialog(Context context) {
        super(context, StyleIds.Dialog);
        this.context = context;

        // initView runs inside the constructor, so listView and infoText exist before any setter
        // is called.
        initView(context);
    }

    private Runnable dismissAction;

    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    public void dismiss() {
        super.dismiss();
        // The action runs after the window is closed on each dismiss call, including those made by
        // item clicks.
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                LayoutIds.select_city_dialog, null);
        listView = (ListView) view.findViewById(ViewIds.list);
        infoText = (TextView) view.findViewById(ViewIds.info);
        setContentView(view);
        return view;
    }

    public ListView listView;

    private TextView infoText;

    public void setInfo(String str) {
        infoText.setText(str);
    }

    @SuppressWarnings("unchecked")
    public void setCities(List cities) {
        // The same list backs both the row builder and the adapter items, so positions agree
        // between them and with CityCheckPlugin.cityNames.
        ListAdapter2 adapter = new ListAdapter2(new CityListAdapter(this, cities));
        adapter.addAllItems(cities);
        listView.setAdapter(adapter);
    }

}
