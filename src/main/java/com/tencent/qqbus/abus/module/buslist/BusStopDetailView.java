/*
 * Shows the lines that serve one bus stop. It inflates its layout into itself and wires up the
 * list, the adapter and a header tab. setStop builds a StopQuery; registerListener then starts a
 * StopLoadCallback loader that fills stops, and unregisterListener stops it. Rows merge a line
 * with its paired line and put favorites first. Row clicks open line detail, and the header's
 * transfer icon opens route search ending at this stop.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.util.StringUtil;
import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Detail;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.route.model.StopQuery;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BusStopDetailView extends RelativeLayout
{
	/**
	 * Shared with the renderer, the loader and the favorite handlers, each of which refreshes it
	 * after changing data.
	 */
	ListAdapter2 adapter;

	private String stopName;
	private String stopId;
	private ListView listView;
	Detail stopData;
	PoiTabView stationBriefView;
	private ActivityResultCallback activityLauncher;
	Context context;
	/**
	 * Holds BusStopItem rows rebuilt by StopLoadCallback and handed to the adapter.
	 */
	List stops = new ArrayList();
	/**
	 * Registered and unregistered with LocationManager2 alongside loading; location changes
	 * trigger nothing.
	 */
	LocationListener updateListener = new NoOpUpdateListener(this);
	private RouteLineUpdater loader;
	/**
	 * Read by StopItemRenderer to show or hide the favorite icon on each row.
	 */
	boolean favorVisible = true;
	/**
	 * Stays null until setStop, and loading does nothing while it is null.
	 */
	StopQuery stopRequest;

	// Gives the other classes of this package the stop code of a line
	static String stopCodeOf(BusStopDetailView view, BusRouteInfo line) {
		return view.getStopCodeOf(line);
	}

	public BusStopDetailView(Context context) {
		super(context);

		setupViews(context);
	}

	public BusStopDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupViews(context);
	}

	/**
	 * The children of the inflated root are moved into this view, so this RelativeLayout acts as
	 * the layout root and the temporary root is dropped.
	 */
	private void setupViews(Context context) {
		this.context = context;
		ViewGroup rootView = (ViewGroup)LayoutInflater.from(context).inflate(LayoutIds.abus_nearby_bus_list_home, null);
		final List list = new ArrayList();
		for (int i = 0; i != rootView.getChildCount(); i++) {
			list.add(rootView.getChildAt(i));
		}
		// Children must leave the temporary root before addView, because Android rejects a view
		// that already has a parent.
		rootView.removeAllViews();
		for (int i = 0; i != list.size(); i++) {
			addView((View)list.get(i));
		}


		// In the layout editor this setup is skipped, so the adapter, list and overlay stay null
		// there.
		if (!isInEditMode())
		{
			createAdapter();
			initListView();

			overlayView = findViewById(ResourceIds.overlay);

			stationBriefView = (PoiTabView)findViewById(ResourceIds.station_brief_view);

			// The header starts with an empty name and info until setStop fills it.
			stationBriefView.setPoiData(true, "", "");
			stationBriefView.setTransferClickListener(new RouteClickListener(this));
		}
	}

	final Context getHostContext() {
		return this.context;
	}

	/**
	 * Looks the stop up by its uid. Returns null when it is not on the line.
	 */
	private String getStopCodeOf(BusRouteInfo activeLine) {
		String fromStopCode = null;

		// stopId comes from setStop and is null before it; the returned code is the matched
		// station's name.
		BusRouteMessage start = RouteUtil.findStationById(activeLine, stopId);
		if (start != null) {
			fromStopCode = start.getName();
		}

		return fromStopCode;
	}

	private void createAdapter() {
		adapter = new ListAdapter2(new StopItemRenderer(this));
	}

	/**
	 * Resets the list and prepares the request but loads nothing; loading begins when
	 * registerListener calls loadStopLines.
	 */
	public void setStop(Detail stop) {
		this.stopData = stop;

		// stopName and stopId belong to this instance, so each view keeps its own stop.
		stopName = stop.getNick();
		stopId = stop.getName();
		stationBriefView.setPoiData(true, stopName, "[公交站]");

		// Clears the previous stop's rows so they do not show while the new stop loads.
		this.adapter.clearItems();

		this.stopRequest = new StopQuery();
		this.stopRequest.addStopId(stopId);
		this.stopRequest.useFilterPreset2();
		this.stopRequest.setLocation(LocationManager2.getInstance().getLocationPoint());
	}

	/**
	 * Any running loader is stopped and replaced, so only one StopLoadCallback delivers results.
	 * Without a prior setStop, only the adapter refresh happens.
	 */
	private void loadStopLines() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

		if (stopRequest != null) {
			if (this.loader != null) {
				this.loader.stop();
				this.loader = null;
			}
			// The refresh interval passed to the loader is read from RefreshTimeStore.
			StopLoadCallback loadCallback = new StopLoadCallback(this, RefreshTimeStore.loadRefreshTime(getHostContext()));
			this.loader = loadCallback;
			this.loader.updateRequest(stopRequest, true);

			this.loader.start();
		}
	}

	/**
	 * StopLoadCallback calls this when a load reports a nonzero code, stopping the loader and
	 * dropping it.
	 */
	protected void cancelLoad() {
		if (this.loader != null) {
			this.loader.stop();
			this.loader = null;
		}
	}

	private void initListView() {
		listView = (ListView) findViewById(ResourceIds.listview);

		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new StopItemClickListener(this));
	}

	/**
	 * Sends the line id, plus this stop's code on that line (null when the stop is not on it), to
	 * the detail screen.
	 */
	final void openLineDetail(BusRouteInfo activeLine) {
		StatsReporter.isFirstToday(NearbyStopEvents.viewRouteDetail);
		Intent intent = new Intent();
		intent.setClass(getHostContext(), BusLineDetailActivity.class);
		intent.putExtra("BUS_LINE_ID", activeLine.getLineId());
		intent.putExtra("EXTRA_PARAM_STOP_FROM_ID", getStopCodeOf(activeLine));
		getHostContext().startActivity(intent);
	}

	public void setActivityLauncher(ActivityResultCallback activityLauncher) {
		this.activityLauncher = activityLauncher;
	}


	/**
	 * Does nothing before setStop. setActivityLauncher must have been called, because the intent
	 * carrying the serialized stop as route end is handed to that callback.
	 */
	final void openRouteResult() {
		if (this.stopData != null) {
			Intent intent = new Intent();
			intent.setClass(getContext(), RouteResultActivity.class);
		  	intent.putExtra("ROUTE_SEARCH_POI_END", MessageUtils.toBytes(stopData));
		  	activityLauncher.onResult(intent, 0);
	    }
	}


	/**
	 * Counterpart of registerListener: removes the location listener and stops any loader.
	 */
	public void unregisterListener() {
		LocationManager2.getInstance().removeListener(this.updateListener);
		cancelLoading();
	}

	private void cancelLoading() {
		if (this.loader != null) {
			this.loader.stop();
			this.loader = null;
		}
	}

	public void registerListener() {
		LocationManager2.getInstance().addListener(this.updateListener);
		loadStopLines();
	}

	/**
	 * Builds one row per line, merging a line with the entry right after it when that entry's id
	 * equals its paired id. For example, [A paired with B, B, C] gives rows {A,B} and {C}, with i
	 * going 0, 2, 3. Rows already in items are reused, so the caller clears items first to get
	 * fresh rows.
	 */
	public static void pairStopsByLine(List stops, List items)
	{
		int idx = 0;
		// An empty stops list adds no rows.
		for (int i = 0; i <= stops.size() - 1;) {
			if (items.size() <= idx) {
				items.add(new BusStopItem());
			}
			BusStopItem busStopItem = (BusStopItem) items.get(idx);
			busStopItem.line = (BusRouteInfo) stops.get(i);

			BusRouteInfo pairedLine = null;
			if (i + 1 < stops.size()) {
				pairedLine = (BusRouteInfo) stops.get(i + 1);
			}
			if (!StringUtil.isEmpty(busStopItem.line.getPairedLineId())
					&& pairedLine != null
					&& busStopItem.line.getPairedLineId().equals(pairedLine.getLineId())) {
				busStopItem.pairedLine = pairedLine;
				i += 2;
			} else {
				i += 1;
			}
			idx += 1;
		}
	}

	/**
	 * Called when the sliding panel expands: hides the overlay and refreshes the rows.
	 */
	public void hideList() {
		this.overlayView.setVisibility(View.GONE);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Called when the sliding panel collapses: shows the overlay again.
	 */
	public void showList() {
		this.overlayView.setVisibility(View.VISIBLE);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Its visibility also tells RouteClickListener which stats event to report.
	 */
	View overlayView;
	public View getOverlayView() {
		return this.overlayView;
	}

	public ListView getListView() {
		return listView;
	}
}
