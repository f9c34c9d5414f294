/*
 * Search bar with two states: mode 0 shows the search entry, and mode 1 shows the list entry with
 * a separator and a close button. initView applies mode 0 after finding the views, outside the
 * layout editor only. Callers attach the click handling through the setters.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * 搜索框
 */
public class QQSearchBar extends LinearLayout {
	private View sepLine;
	private View searchView;
	private View listView;
	private View closeView;
	private TextView titleText;

	public QQSearchBar(Context context) {
		super(context);
		initView(context);
	}

	public QQSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds.abus_searchbar_layout, this);
		if(!isInEditMode()){
			searchView = findViewById(ViewIds.search_bar_search);
			listView = findViewById(ViewIds.search_bar_list);
			closeView = findViewById(ViewIds.search_bar_close);
			titleText = (TextView) findViewById(ViewIds.search_bar_title);
			sepLine = findViewById(ViewIds.search_bar_sepline);
			setMode(0);
		}
	}

	/**
	 * Only 0 and 1 are handled; any other mode leaves every visibility unchanged.
	 */
	public void setMode(int mode) {
		if (mode == 1) {
			listView.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
			sepLine.setVisibility(View.VISIBLE);
			closeView.setVisibility(View.VISIBLE);
		} else if (mode == 0) {
			listView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			sepLine.setVisibility(View.GONE);
			closeView.setVisibility(View.GONE);
		}
	}

	/**
	 * setMode never hides the title, so it stays visible in both modes.
	 */
	public void setTitle(String title) {
		this.titleText.setText(title);
	}
	
	public void setCloseClickListener(OnClickListener listener){
		closeView.setOnClickListener(listener);
	}
	
	public void setListClickListener(OnClickListener listener){
		listView.setOnClickListener(listener);
	}
	
	/**
	 * The same listener goes on the search view and the title, so a tap on either runs it.
	 */
	public void setSearchClickListener(OnClickListener listener){
		this.searchView.setOnClickListener(listener);
		this.titleText.setOnClickListener(listener);
	}
}
