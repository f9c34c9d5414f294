/*
 * Shows a search Response on the map page fragment. onCreate and onNewIntent both decode the
 * intent's byte extra and pass it to showResult only when parsing succeeds. The fragment's close
 * button goes to SearchResultBackListener. Page show and hide events follow the activity's resume
 * and pause.
 */
package com.tencent.qqbus.abus.discover.query;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Response;
import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.nearby.NearbyPage;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

public class SearchResultActivity extends FragmentActivity {
	private NearbyPage mapFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsReporter.reportCount(SearchResultEvents.searchMapEntry);
		getWindow().setBackgroundDrawable(null);
		setContentView(LayoutIds.search_result_fragment);
		// The fragment comes from the layout, so it must be found after setContentView and before
		// the close listener is set or the intent is handled.
		mapFragment = (NearbyPage) getSupportFragmentManager().findFragmentById(ResourceIds.map_fragment);
		mapFragment.getSearchBar().setCloseClickListener(new SearchResultBackListener(this));
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		byte[] bytes = intent.getByteArrayExtra("EXTRA_SEARCH_POI");
		Response response = new Response();
		if (MessageUtils.parseFrom(bytes, response)) {
			showResult(response);
		}
	}

	public void showResult(Response response) {
		// A nonzero response code sets the skip-default-text flag; the caption and description
		// become the search bar text.
		mapFragment.setSkipDefaultText(response.getCode() != 0);
		mapFragment.setSearchText(response.getCaption(), response.getDescription());
		// Markers are enabled and the mode is set before clearPois and the list draw.
		mapFragment.setZoomLocked(true);
		mapFragment.getSearchBar().setMode(1);
		mapFragment.clearPois();
		mapFragment.showPois(response.getDetails(), true, false);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the fragment reports it is blocking; otherwise the activity closes
		// with a fade-out transition.
		if (!mapFragment.isBlocking()) {
			super.onBackPressed();
			overridePendingTransition(AnimRes.no_anim, AnimRes.fade_out);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapFragment.onPageShow();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapFragment.onPageHide();
	}
}
