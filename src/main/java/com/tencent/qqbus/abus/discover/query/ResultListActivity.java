/*
 * Shows a list of search results passed in the starting intent. The keyword becomes the header
 * title, and the serialized Response's details fill a PoiResultAdapter. The views must exist
 * before loadIntentData runs, because it writes to the header and the adapter. Tapped rows go to
 * ResultListItemClickListener, which may open line details through openBusLineDetail.
 */
package com.tencent.qqbus.abus.discover.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Response;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

import java.util.ArrayList;

public class ResultListActivity extends Activity {
	String keyword;
	private ListView listView;
	PoiResultAdapter adapter;
	private QQHeaderBar headerBar;
	private TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bus_search_reslist);
		initViews();
		loadIntentData();
	}

	private void loadIntentData() {
		Bundle extras = getIntent().getExtras();
		// Without extras, the list stays empty and the empty view keeps its layout visibility.
		if (extras != null) {
			keyword = extras.getString("INPUT_SEARCH_KEYWORD");
			headerBar.setCenterText(keyword);
			byte[] data = extras.getByteArray("INPUT_POI_LIST");
			Response response = new Response();
			// The parse outcome is not checked, so the list is filled from whatever the Response
			// holds after parsing.
			MessageUtils.parseFrom(data, response);
			showResults(response);
		}
	}

	private void initViews() {
		emptyView = (TextView) findViewById(ResourceIds.no_result_match_text);
		headerBar = (QQHeaderBar) findViewById(ResourceIds.abus_headerbar_reslst);
		headerBar.setLeftClickListener(new ResultListBackListener(this));
		listView = (ListView) findViewById(ResourceIds.list);
		adapter = new PoiResultAdapter(this);
		listView.setOnItemClickListener(new ResultListItemClickListener(this));
		listView.setAdapter(adapter);
	}

	void openBusLineDetail(String name) {
		Intent i = new Intent();
		i.setClass(this, BusLineDetailActivity.class);
		i.putExtra("BUS_LINE_ID", name);
		startActivity(i);
	}

	public void showResults(Response response) {
		fillAdapter(response);
		// The empty view follows the adapter's total count. Since addItems only appends, that
		// count includes items added by earlier calls.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void fillAdapter(Response response) {
		if (response != null) {
			ArrayList data = new ArrayList();
			data.addAll(response.getDetails());
			adapter.addItems(data);
		}
	}
}
