/*
 * Backs the favourite-lines list, where each row is a line id. Row content comes from the shared
 * RouteCacheManager, the per-station LineEntry held in a LineCache, the change tracker's unread
 * flags and the favourite state. Data edits go to the LineCache, and the displayed list is only
 * swapped in when its listener, CollectionDataListener, hands over a new list and notifies the
 * view. Snapshot, count and nearest-line queries are passed straight to the same cache.
 */
package com.tencent.qqbus.abus.favor;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.proto.message.RecordList;
import com.tencent.common.proto.message.RefreshState;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.ColorIds;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.module.BusItemViewBinder;
import com.tencent.qqbus.abus.module.linecache.LineCache;
import com.tencent.qqbus.abus.module.linecache.LineEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 线路收藏列表适配器
 */
public class CollectionAdapter extends BaseAdapter {

	/**
	 * List of line id strings, replaced as a whole by CollectionDataListener rather than edited
	 * here.
	 */
	LinkedList  collectionList		= new LinkedList();
	private Context       			context;

	private CollectionChangeTracker changeTracker;
	private LineCache collectionManager;

	// collection callback
	CollectionChangeCallback callback;

	public CollectionAdapter(Context context,CollectionChangeTracker changeTracker){
		this.context = context;
		this.changeTracker = changeTracker;
		initManager();
	}

	private void initManager() {
		this.collectionManager = new LineCache();
		this.collectionManager.setListener(new CollectionDataListener(this));
	}

	/**
	 * Returns false at the first line that is not loaded or has load state -1; an empty list
	 * counts as ready.
	 */
	public boolean isAllDataReady() {
		boolean result = true;
		for (String entry : (LinkedList<String>) collectionList) {
			BusRouteInfo route = RouteCacheManager.getInstance().getLine(entry);
			if (!route.isLoaded() || route.getLoadState() == -1) {
				result = false;
				break;
			}
		}
		return result;
	}

	public int indexOfItem(String lineId) {
		return collectionList.indexOf(lineId);
	}

	/**
	 * Clears the cache before applying the new lines, so a null list leaves it empty.
	 */
	public void setData(List data) {
		Logger.info("devtag", "collection adapter set data");
		this.collectionManager.clearAll();
		updateData(data);
	}

	public void updateData(List data) {
		Logger.info("devtag", "collection adapter update data");
		// A null list is ignored, keeping the current cache content.
		if (data != null) {
			this.collectionManager.updateLines(data);
		}
	}

	public List getItems() {
		return collectionList;
	}

	public LinkedList getRoutesByKey(String stationName) {
		return this.collectionManager.getStops(stationName);
	}

	public RecordList getClusterList() {
		return this.collectionManager.buildSnapshot();
	}

	public int getLoadedCount() {
		return this.collectionManager.maxStopCount();
	}

	public int getTotalCount() {
		return this.collectionManager.entryCount();
	}

	public void setClusterList(RecordList list) {
		this.collectionManager.loadSnapshot(list);
	}

	/**
	 * For example, a refresh at 08:05 today reads 08:05, while one from an earlier day is shown as
	 * a date only.
	 */
	private String formatRefreshDate(long date) {
		boolean isToday = DateUtils.isToday(date);
		Date d = new Date();
		d.setTime(date);
		// Times from today use the 24-hour "HH" pattern, whose hours run 0 to 23, so 00:15 shows
		// as 00:15. Other days use the locale's default date format.
		String s = isToday ?
				new SimpleDateFormat("HH:mm").format(d) :
				DateFormat.getDateInstance().format(d);
		return context.getString(StringResourceIds.collection_refresh_date, s);
	}

	private void bindItemView(View view, String id, BusRouteInfo route, String stationName, LineEntry entry) {
		// With no entry for the station none of the station fields are touched, so a recycled row
		// keeps its previous values.
		if (entry != null) {
			boolean isFirst = entry.isFirstStop(id);
			// The top flag shows only on the row whose id is the entry's first stop.
			view.findViewById(Id.top_flag).setVisibility(isFirst ? View.VISIBLE : View.GONE);

			// set station name
			TextView nameText = (TextView) view.findViewById(Id.station_name);
			nameText.setText(entry.getTitle());

			TextView timeText = (TextView) view.findViewById(Id.update_time);

			// 处理无数据显示问题
			if(route.hasRefreshTime()){
				timeText.setText(this.formatRefreshDate(route.getRefreshTime()));
			} else {
				timeText.setText("");
			}

			// set station refresh button state
			// 当前数据处于刷新中，将刷新按钮置灰
			TextView refreshButton = (TextView) view.findViewById(Id.station_refresh);
			// A state other than done or loading leaves the button's colour and enabled state as
			// the recycled view last had them.
			if (entry.getState() == RefreshState.REFRESH_STATE_DONE) {
				// 当前没有刷新正在进行中
				refreshButton.setTextColor(context.getResources().getColor(ColorIds.abus_color_green));
				refreshButton.setEnabled(true);
				refreshButton.setClickable(true);
			} else if (entry.getState() == RefreshState.REFRESH_STATE_LOADING) {
				// 当前有刷新正在进行中
				refreshButton.setTextColor(context.getResources().getColor(ColorIds.abus_color_grey));
				// While loading, the button is disabled and the time text set above is replaced by
				// the refreshing message.
				refreshButton.setEnabled(false);
				refreshButton.setClickable(false);

				// 设置为正在刷新
				timeText.setText(context.getResources().getString(StringResourceIds.collection_refreshing));
			}

			// set click listener
			refreshButton.setOnClickListener(new RefreshClickListener(this, entry, stationName));
		}
	}

	@Override
	public int getCount() {
		return collectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The flag views below are set on every call so a recycled row's flags do not carry over.
		if(view == null){
			view = LayoutInflater.from(context).inflate(Layout.abus_autoupdate_buslist_item, null);
		}

		String id = (String) this.getItem(position);
		// The row's entry is found by the line's current stop name, not by its id.
		BusRouteInfo route   = RouteCacheManager.getInstance().getLine(id);
		String stationName = route.getCurrentStopName();
		LineEntry entry = this.collectionManager.getEntry(stationName);

		View changeView = view.findViewById(Id.change_flag);
		CollectionChange change = changeTracker.findChangeById(route.getLineId());
		// The change flag shows only for an unread change; INVISIBLE keeps its space in the
		// layout.
		if(change != null && !change.isRead()){
			changeView.setVisibility(View.VISIBLE);
		}else{
			changeView.setVisibility(View.INVISIBLE);
		}

		View newView = view.findViewById(Id.new_flag);
		// Clears any animation a recycled view is still running before its visibility is set.
		newView.clearAnimation();

		if (FavoriteManager.getInstance().isFavorite(id)) {
			newView.setVisibility(View.VISIBLE);
		} else {
			newView.setVisibility(View.GONE);
		}

		boolean isFirst    = route.getStateFlag() == 1;
		String targetName  = route.getTargetStation();

		BusItemViewBinder.bindItem(context, view, route, targetName, true, true, isFirst);
		bindItemView(view, id, route, stationName, entry);

		View container = view.findViewById(Id.content);
		container.clearAnimation();
		// Click listeners are rebuilt on each bind so they carry the row's current position.
		container.setOnClickListener(new PositionClickListener(this, position));
		container.setOnLongClickListener(new PositionLongClickListener(this, position));

		return view;
	}

	public void loadSnapshotForRefresh(String key, RefreshState state) {
		this.collectionManager.setEntryData(key, state);
	}

	public int getPositionOfKey(String lineId) {
		// Maps a key to a row through its entry's first stop: with rows a, b, c and first stop b
		// the result is 1, and an empty or unlisted first stop gives -1.
		String firstStop = this.collectionManager.getEntry(lineId).getFirstStop();

		return (!StringUtils.isEmpty(firstStop) && collectionList.contains(firstStop))
			? collectionList.indexOf(firstStop)
			: -1;
	}

	public String getKeyOf(LocationInfo location) {
		return this.collectionManager.findNearestLine(location);
	}

	public void setCallback(CollectionChangeCallback callback) {
		this.callback = callback;
	}

    /**
     * Adding and removing only touch the cache; the displayed list is replaced only by the cache's
     * listener.
     */
    public void addItem(BusRouteInfo newData) {
        collectionManager.addLine(newData);
    }

	public void removeItem(String id) {
		this.collectionManager.removeLine(id);
	}
}
