/*
 * Shows the detail of a selected place in one of two views: the sliding stop view for rank-1
 * details and the tab view for all others. currentView records which view was last filled.
 * showDetail first moves that view out, then fills the right view and shows it. The owner must
 * assign slidingView and call initPoiTabView before isShowing, show or collapseIfExpanded run,
 * because those methods read both views.
 */
package com.tencent.qqbus.abus.nearby;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.common.protocol.Detail;
import com.tencent.common.wfwidget.PanelState;
import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.module.buslist.PoiTabView;
import com.tencent.qqbus.abus.module.buslist.SlidingUpBusStopDetailView;
import com.tencent.bus.resid.ResourceIds;

public class NearbyDetailPanel {

	protected SlidingUpBusStopDetailView slidingView;
	protected PoiTabView poiTabView;
	/**
	 * There are separate animators for leaving and entering; the constructor makes both slide
	 * downward.
	 */
	private AnimatedPanel hideAnim = new AnimatedPanel();
	private AnimatedPanel showAnim = new AnimatedPanel();
	/**
	 * Null until the first showDetail, so the first updateBottomMargin call does nothing.
	 */
	private View currentView = null;

	Fragment fragment;
	Context context;
	PoiOverlayManager overlayManager;

	public NearbyDetailPanel(Fragment fragment, Context context, PoiOverlayManager overlayManager) {
		this.fragment = fragment;
		this.context = context;
		this.overlayManager = overlayManager;

		hideAnim.setDirection(SlideDirection.DOWN);
		showAnim.setDirection(SlideDirection.DOWN);
	}

	/**
	 * The tab starts hidden, and its transfer button is wired to a RouteClickListener built with
	 * this panel.
	 */
	void initPoiTabView(View view) {
		poiTabView = (PoiTabView) view.findViewById(ResourceIds.poi_tab_view);
		poiTabView.setVisibility(View.GONE);
		poiTabView.setTransferClickListener(new RouteClickListener(this));

	}

	/**
	 * Returns true if either view is visible.
	 */
	boolean isShowing() {
		return slidingView.getVisibility() == View.VISIBLE || poiTabView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Moves the current view out before filling the new one; the false and 0 reach PoiHideTask
	 * only on the sliding path.
	 */
	void showDetail(Detail detail) {
		updateBottomMargin(false, 0);
		applyDetail(detail);
	}

	private void applyDetail(Detail detail) {
		// Rank 1 goes to the sliding stop view. Any other rank, such as 0 or 2, goes to the tab
		// with its nick and tag, and the detail is also stored as the tab's view tag.
		if (detail.getRank() == 1) {
			slidingView.setStop(detail);
			slidingView.registerDetailListener();
			currentView = slidingView;
		} else {
			poiTabView.setPoiData(false, detail.getNick(), detail.getTag());
			poiTabView.setTag(detail);
			currentView = poiTabView;
		}
		show();
	}

	public void show() {
		if (currentView == slidingView) {
			slidingView.setVisibility(View.VISIBLE);
			// The collapse is animated and runs a PoiRefreshTask built with this panel as its
			// callback.
			slidingView.collapseAnimated(new PoiRefreshTask(this));
		} else {
			poiTabView.setVisibility(View.VISIBLE);
			// measure(0, 0) uses unspecified specs, so getMeasuredHeight gives the tab's natural
			// height. That height sets the map's bottom margin before the tab slides in over 500
			// ms.
			poiTabView.measure(0, 0);
			overlayManager.setBottomMarginDelayed(poiTabView.getMeasuredHeight());
			showAnim.setShowDuration(500);
			showAnim.setView(currentView).slideIn();
		}

	}

	public void updateBottomMargin(boolean animated, int height) {
		// The animated and height arguments are passed on only to PoiHideTask on the sliding path;
		// the tab path ignores them and slides out over 500 ms.
		if (currentView == poiTabView) {
			hideAnim.setHideDuration(500);
			hideAnim.setView(currentView).slideOut();
		} else if (currentView == slidingView) {
			slidingView.expandAnimated(new PoiHideTask(this, animated, height));
		}
	}

	/**
	 * Returns true, consuming the back press, only when the sliding view is visible and expanded.
	 * It then collapses the panel, calls the panel listener's onStartCollapse if a listener is
	 * set, and counts the back-button event.
	 */
	public boolean collapseIfExpanded() {
		boolean consumed = false;
		if (slidingView.getVisibility() == View.VISIBLE && slidingView.getState() == PanelState.EXPAND) {
			slidingView.collapsePanel();
			if (slidingView.getPanelListener() != null) {
				slidingView.getPanelListener().onStartCollapse();
			}
			consumed = true;
			StatsReporter.reportCount(NearbyStopEvents.backBtn);
		}
		return consumed;
	}

}
