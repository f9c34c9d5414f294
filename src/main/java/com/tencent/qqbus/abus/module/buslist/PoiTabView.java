/*
 * Header tab that inflates poi_tab_view into itself and shows a name, an info line, an optional
 * separator and a transfer icon whose click handler is set from outside.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

public class PoiTabView extends FrameLayout {

	private TextView poiNameView;
	private TextView poiInfoView;
	private View transferIcon;
	private View separateLine;

	public PoiTabView(Context context) {
		super(context);
		initViews(context);
	}

	public PoiTabView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds.poi_tab_view, this);
		poiNameView = (TextView) findViewById(ResourceIds.poi_name);
		poiInfoView = (TextView) findViewById(ResourceIds.poi_info);
		transferIcon = findViewById(ResourceIds.transfer_icon);
		separateLine = findViewById(ResourceIds.tab_view_seperate_line);
	}

	/**
	 * With false the separator is only INVISIBLE, so it still takes its space in the layout.
	 */
	public void setPoiData(boolean showSeparateLine, String poiName, String poiInfo) {
		if (showSeparateLine) {
			separateLine.setVisibility(View.VISIBLE);
		} else {
			separateLine.setVisibility(View.INVISIBLE);
		}
		poiNameView.setText(poiName);
		poiInfoView.setText(poiInfo);
	}

	/**
	 * Changes only the info line and returns this for chaining; StopLoadCallback uses it to show
	 * the line count.
	 */
	public PoiTabView setInfo(String info) {
		poiInfoView.setText(info);
		return this;
	}

	/**
	 * BusStopDetailView sets a RouteClickListener here.
	 */
	public void setTransferClickListener(View.OnClickListener listener) {
		transferIcon.setOnClickListener(listener);
	}

}
