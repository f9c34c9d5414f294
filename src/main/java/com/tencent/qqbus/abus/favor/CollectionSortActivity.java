/*
 * Lets the user reorder favourite groups by tapping one to move it to the top. Groups arrive as a
 * serialized RecordList in the COLLECTION_CLUSTER_LIST extra and are kept in a working list plus
 * an unchanged copy. The save button writes the working order back under the same extra with
 * RESULT_OK. Back and the header's back button finish without setting a result.
 */
package com.tencent.qqbus.abus.favor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.RecordList;
import com.tencent.common.proto.message.ReportRecord;
import com.tencent.qqbus.abus.AnimationIds;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.common.stats.HomeSortStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.ListViewHelper;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;

import java.util.ArrayList;

public class CollectionSortActivity extends Activity {

	private ListView listView;
	private ListAdapter2 adapter;
	private ArrayList clusters = new ArrayList();
	/**
	 * The unchanged starting order, compared with clusters on save to decide whether to report the
	 * group count.
	 */
	private ArrayList originalClusters = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(null);
		setContentView(Layout.abus_collectionmgr_view);

		initViews();
		// Loading after initViews works because the adapter gets its items only in onResume.
		loadClusters();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.adapter.replaceItems(this.clusters);
	}

	private void loadClusters() {
		byte[] clusters = getIntent().getByteArrayExtra("COLLECTION_CLUSTER_LIST");
		RecordList list = new RecordList();
		MessageUtils.parseFrom(clusters, list);

		if (list != null) {
			// clusters is the parsed message's own record list, while originalClusters copies its
			// entries into a separate list, so reordering does not touch the baseline.
			this.clusters = list.getRecords();
			this.originalClusters.addAll(list.getRecords());
		}
	}

	private void initViews() {
		QQHeaderBar headerBar = (QQHeaderBar) findViewById(Id.mgr_headerbar);

		headerBar.setLeftClickListener(new HeaderBackListener(this));
		headerBar.setRightClickListener(new HeaderSaveListener(this));

		this.listView = (ListView) findViewById(Id.collection_mgr_list);
		this.listView.setOnItemClickListener(new SortItemClickListener(this));

		initAdapter();
		this.listView.setAdapter(adapter);
	}

	private void initAdapter() {
		adapter = new ListAdapter2(new SortItemViewFactory(this));
	}

	final void saveAndExit() {
		reportCountIfChanged();

		RecordList data = new RecordList();
		// The reordered records go into a fresh RecordList for the result intent.
		data.getRecords().addAll(clusters);

		Intent newIntent = getIntent();
		newIntent.putExtra("COLLECTION_CLUSTER_LIST", MessageUtils.toBytes(data));
		setResult(RESULT_OK, newIntent);
		finishWithAnimation();
	}

	private void reportCountIfChanged() {
		if (hasOrderChanged()) {
			StatsReporter.report(HomeSortStats.homeSortGroupCount, "count", "" + clusters.size());
		}
	}

	/**
	 * Compares positions with equals: moving C to the top of A, B, C gives C, A, B, which differs
	 * at index 0.
	 */
	private boolean hasOrderChanged() {
		boolean changed = false;
		int count = this.clusters.size();
		for (int i = 0; i < count; i++) {
			ReportRecord record = (ReportRecord) this.clusters.get(i);
			if (!record.equals(this.originalClusters.get(i))) {
				changed = true;
				break;
			}
		}
		return changed;
	}

	final void moveToTop(int position) {
		// The adapter's row at this position must be the same record as clusters at this position;
		// tapping row 0 leaves the order unchanged.
		ReportRecord record = (ReportRecord) adapter.getItem(position);
		clusters.remove(position);
		clusters.add(0, record);
		adapter.replaceItems(clusters);
		highlightTopItem();
	}

	private void highlightTopItem() {
		// Scrolling to the top makes child 0 the moved row before it is faded in.
		if (listView.getFirstVisiblePosition() != 0) {
			ListViewHelper.scrollToPosition(listView, 0);
		}

		View itemView = listView.getChildAt(0);
		View nameView = itemView.findViewById(Id.collection_name);
		// The name is faded in over 400 ms to mark the moved row.
		nameView.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(CollectionSortActivity.this, AnimationIds.fade_in);
		anim.setDuration(400);

		nameView.clearAnimation();
		nameView.startAnimation(anim);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	final void finishWithAnimation() {
		this.finish();
		this.overridePendingTransition(AnimationIds.no_anim, AnimationIds.fade_out);
	}
}
