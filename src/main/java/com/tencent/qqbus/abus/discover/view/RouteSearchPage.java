/*
 * Hosts the route search screen, an input box for start and end points above a list of past
 * searches. Completing the input or picking a history entry leads to startRouteResult, which opens
 * the result activity through the fragment under request code 61. onActivityResult then resets the
 * box on that code and forwards every other code to the box. setFragment must run before any
 * search, since every launch goes through the fragment.
 */
package com.tencent.qqbus.abus.discover.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.Span;
import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;
import com.tencent.qqbus.abus.discover.route.routesearch.SearchHistoryView;
import com.tencent.qqbus.abus.discover.route.routesearch.view.WKRouteInputBoxView;

public class RouteSearchPage extends LinearLayout {

    Fragment fragment;

	// Components
	private SearchHistoryView historyAdapter;
	WKRouteInputBoxView inputBox;
	private Context context;

	/**
	 * Also installs the launcher the input box uses for its own activity requests, whose results
	 * come back through onActivityResult.
	 */
	public void setFragment(Fragment f) {
		this.fragment = f;
		this.inputBox.setPoiLauncher(new ActivityStarter(this));
	}

	public RouteSearchPage(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.route_search_page, this);

		// In a layout editor only the inflated layout is shown; the input box and history list are
		// left unwired.
		if (isInEditMode())
			return;

		initInputBox();
		initHistoryList();
	}

	private void initInputBox() {
		inputBox = (WKRouteInputBoxView) findViewById(ResourceIds.input_box);

		inputBox.setPoints(createCurrentLocation(), null);
		inputBox.setCompleteListener(new RouteSearchRefresher(this));
	}

	private void initHistoryList() {
		ListView historyList = (ListView) findViewById(ResourceIds.route_history_list);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		// The guard keeps a single history adapter for the page.
		if (historyAdapter == null) {
			View headLine = findViewById(ResourceIds.route_search_history_sepline);
			historyAdapter = new SearchHistoryView(context, historyList, headLine);
		}
	}

	void onHistoryPicked(Span span) {
		this.inputBox.setPoints(span.getFirst(), span.getSecond());
		this.startRouteResult(span.getFirst(), span.getSecond());
	}

	public void refreshHistory() {
		historyAdapter.loadHistory();
	}


	/**
	 * 进入换乘结果列表页面
	 * @param start 换乘起点
	 * @param end   换乘终点
	 */
	final void startRouteResult(Detail start, Detail end) {
		Intent intent = new Intent();

		intent.setClass(context, RouteResultActivity.class);
		intent.putExtra("EXTRA_FADE_OUT", true);
		intent.putExtra("ROUTE_SEARCH_POI_FROM", MessageUtils.toBytes(start));
		intent.putExtra("ROUTE_SEARCH_POI_END", MessageUtils.toBytes(end));

		// Code 61 is matched in onActivityResult to reset the input box after returning from the
		// results.
		fragment.startActivityForResult(intent, 61);
		fragment.getActivity().overridePendingTransition(0, 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 61) {
			this.inputBox.setPoints(createCurrentLocation(), null);
		}
		else {
			this.inputBox.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 根据当前定位创建poi点
	 */
	private Detail createCurrentLocation() {
		Detail busInfoSp = new Detail();
		// Initial setup and the return from the results both use this empty point with rank -2 as
		// the start.
		busInfoSp.setRank(-2);
		return busInfoSp;
	}
}
