/*
 * Builds and drives the station list page for one route. The constructor inflates the layout and
 * wires the list, the status views and the follow button; setData supplies the line and a pending
 * stop and direction; prepareLine resolves the current stop; refresh pushes the line into the
 * status bar, the status text and the adapter. Following goes through a confirm dialog into
 * removeFavorite, or through stop selection, whose Intent is handed to stationCallback with a
 * request code. That result must come back through onActivityResult, which saves the favourite or
 * the alight alert and redraws. Row views read line, onStopId, offStopId, showFavorite and
 * pageListener from this object each time they bind.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.abus.common.stats.AlightReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffManager;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOffActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOnActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

class LineStationPage {
    ListView listView;
    private TextView statusText;
    View noRtInfoTips;

    /**
     * Rows come from StationViewProvider, which reads this page's fields at bind time, so changes
     * to line or the stop ids show only after notifyDataChanged.
     */
    ListAdapter2 stationAdapter = new ListAdapter2(new StationViewProvider(this));
    Context context;
    BusRouteInfo line;
    Boolean showFavorite;
    /**
     * -1 means no on stop is marked. prepareLine sets it from the line only when autoSelectStop is
     * true and a pending stop id was applied.
     */
    Integer onStopId = -1;
    /**
     * -1 means no off stop is marked. prepareLine sets it from the line's off-stop index after
     * applying a pending direction.
     */
    Integer offStopId = -1;

    private BusPageBriefView statusBar;
    /**
     * Applied once by prepareLine and then set to null, so a later prepareLine does not reapply
     * it.
     */
    private String pendingStopId;
    private View rootView;
    private String pendingDirection;
    private View noRtInfoCloseButton;
    AdapterView.OnItemClickListener itemClickListener;
    StationSelectListener pageListener;
    private AbusToast lineController;
    private boolean autoSelectStop;
    /**
     * Shared with ScrollToSelectionTask, which resets it to false when it runs.
     */
    boolean isScrollPending = false;
    private ActivityResultCallback stationCallback;

    /**
     * Views and listeners are ready at once, but line stays null until setData, and refresh
     * dereferences line, so setData must come before prepareLine and refresh.
     */
    public LineStationPage(Context context) {
        this.context = context;
        initView(context);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void initView(Context context) {
        // Inflated with no parent, so the caller must attach getRootView itself. statusBar is
        // found here, before initButtons uses it.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.abus_station_page, null);
        statusBar = (BusPageBriefView) rootView.findViewById(ViewIds.briefview);
        initListView();
        initStatusViews();
        initButtons();
    }

    public View getRootView() {
        return rootView;
    }

    public BusRouteInfo getLine() {
        return line;
    }

    /**
     * Only stores references; nothing is redrawn until prepareLine and refresh run.
     */
    public void setData(AbusToast lineController, boolean autoSelectStop, BusRouteInfo line, Boolean showFavorite, String pendingStopId, String pendingDirection) {
        this.lineController = lineController;
        this.autoSelectStop = autoSelectStop;
        this.line = line;
        this.showFavorite = showFavorite;
        this.pendingStopId = pendingStopId;
        this.pendingDirection = pendingDirection;
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(ViewIds.listview);
        listView.setOnItemClickListener(new StationItemClickListener2(this));
        listView.setAdapter(stationAdapter);
    }

    /**
     * The row scrolled to is the current index plus one, clamped to the last row. With 10 rows,
     * index 4 scrolls to row 5 and index 9 to row 9. The scroll is posted so it runs after layout,
     * when the list height is known. While isScrollPending is set, until the posted scroll runs, no
     * further scroll is posted.
     */
    private void scrollToSelection() {
        int index = this.line.getCurrentIndex();
        if (this.line != null && -1 != index) {
            index += 1;
            if (index >= this.stationAdapter.getCount())
                index = this.stationAdapter.getCount() - 1;
            if (!isScrollPending) {
                this.listView.post(new ScrollToSelectionTask(this, index));
                isScrollPending = true;
            }
        }
    }

    /**
     * Valid only when a line is set and that line reports itself loaded.
     */
    boolean isValid() {
        return this.line != null && this.line.isLoaded();
    }

    /**
     * Shows the given string resource through the AbusToast passed to setData, so setData must
     * have run first.
     */
    private void selectStop(int text_res) {
        lineController.setText(text_res);
        lineController.show();
    }

    /**
     * The list items are replaced before scrollToSelection because it clamps against the adapter
     * count. With too few stops, the adapter is emptied rather than given a partial list.
     */
    void refresh() {
        this.statusBar.bindLine(this.line);
        updateFavorIcon();
        updateStatusText();
        Logger.info("jdoe", "station count:" + this.line.getStations().size());
        if (RouteUtil.hasEnoughStops(this.line)) {
            this.stationAdapter.replaceItems(this.line.getStations());
        } else {
            this.stationAdapter.clearItems();
        }
        scrollToSelection();
        // pageListener hears about the current stop, with false as the third argument, only when a
        // stop is selected (an index of 0 or more).
        if (this.pageListener != null && this.line.getCurrentIndex() >= 0)
            this.pageListener.onSelect(this.line.getLineId(), this.line.getCurrentIndex(), false);
    }

    private void initStatusViews() {
        this.statusText = (TextView) this.rootView.findViewById(ViewIds.status);
        this.noRtInfoTips = this.rootView.findViewById(ViewIds.no_rtinfo_tips);
        this.noRtInfoCloseButton = this.rootView.findViewById(ViewIds.abus_nortinfo_close);
        this.noRtInfoCloseButton.setOnClickListener(new HideNoRtInfoClickListener(this));
    }

    /**
     * The no-realtime check runs second, so when both conditions hold its message overwrites the
     * out-of-service text. When neither holds, the tips view is hidden.
     */
    private void updateStatusText() {
        if (this.line != null) {
            String statusTextStr = null;
            // Out of service means a valid line that is not running and has no entries.
            if (this.line.isValidLine() && !this.line.isRunning() && this.line.getEntries().isEmpty()) {
                statusTextStr = context.getResources().getString(StringIds.line_outof_service);
            }
            if (this.line.hasRealtimeInfo() && !this.line.isRealtimeAvailable()) {
                statusTextStr = context.getResources().getString(StringIds.line_no_rt_info);
            }
            if (statusTextStr == null) {
                noRtInfoTips.setVisibility(View.GONE);
            } else {
                noRtInfoTips.setVisibility(View.VISIBLE);
                this.statusText.setText(statusTextStr);
            }
        }
    }

    void notifyDataChanged() {
        this.stationAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless the line has enough stops, and then the pending values stay set.
     * applyNearestStop runs first, then a pending stop id sets the current stop. If there is still
     * no current stop, the first stop and then the last stop are tried. Pending values are cleared
     * so a later call does not apply them again.
     */
    void prepareLine() {
        if (RouteUtil.hasEnoughStops(line)) {
            StopDistanceUtils.applyNearestStop(line);
            if (pendingStopId != null) {
                line.setCurrentStop(pendingStopId);
                pendingStopId = null;
                // Only with autoSelectStop is the on-stop marker taken from the line after the
                // pending stop is applied.
                if (autoSelectStop)
                    onStopId = line.getOnStopIndex();
            }
            if (line.getCurrentIndex() < 0) {
                line.setCurrentStop(line.getFirstStop());
            }
            if (line.getCurrentIndex() < 0) {
                line.setCurrentStop(line.getLastStop());
            }
            // Applied after the current stop is settled; offStopId is read only after
            // setNearestStop, so it reflects the pending direction.
            if (pendingDirection != null) {
                line.setNearestStop(pendingDirection);
                pendingDirection = null;
                offStopId = line.getOffStopIndex();
            }
        }
    }

    private void initButtons() {
        this.statusBar.getRefreshLayout().setOnClickListener(new FavorToggleClickListener(this));
    }

    /**
     * 设置关注按钮的状态
     */
    private void updateFavorIcon() {
        // Child 0 is the followed state and child 1 is not followed, matching removeFavorite
        // (which selects 1) and handleOnStopResult (which selects 0).
        this.statusBar.getRefreshLayout().selectChild(isFavorite() ? 0 : 1);
    }

    public void setStationCallback(ActivityResultCallback callback){
        stationCallback = callback;
    }

    /**
     * 取消关注
     */
    final void removeFavorite() {
        // The icon switches to not-followed at once. The line's last and nearest stops are cleared
        // and the line is saved with false before the favourite is removed, then a toast shows and
        // a sync broadcast goes out.
        this.statusBar.getRefreshLayout().selectChild(1);
        // 清除起点终点
        this.getCurrentLine().setLastStop(null);
        this.getCurrentLine().setNearestStop(null);
        RouteCacheManager.getInstance().saveLine(this.getCurrentLine(), false);
        this.notifyDataChanged();
        // 删除关注
        FavoriteManager.getInstance().removeFavorite(this.getCurrentLine().getLineId(), null);
        // 显示toast
        this.selectStop(StringIds.remove_favor_item);
        // 发送同步数据广播
        sendFavorSyncBroadcast();
    }

    private void sendFavorSyncBroadcast() {
        // A LocalBroadcastManager broadcast reaches only receivers registered with it in this
        // process.
        Intent intent = new Intent("ACTION_FAVOR_LINES_SYNC_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    private BusRouteInfo getCurrentLine() {
        return line;
    }

    /**
     * 显示确认取消关注对话框
     */
    final void showRemoveConfirm() {
        // RemoveFavorDialogListener calls removeFavorite on confirm; cancelling leaves the line
        // and favourites unchanged.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(StringIds.remove_favor_line_confirm);
        dialog.setCallback(new RemoveFavorDialogListener(this));
        dialog.show();
    }

    /**
     * 是否已经关注
     */
    final boolean isFavorite() {
        // True only when FavoriteManager holds the line id and the line has an on-stop index of 0
        // or more, so a stored favourite with no on stop reads as not followed.
        return FavoriteManager.getInstance().containsFavorite(this.getCurrentLine().getLineId()) &&
                this.getCurrentLine() != null &&
                this.getCurrentLine().getOnStopIndex() >= 0;
    }

    /**
     * 关注：选择上车站
     */
    final void startSelectOnStop() {
        // Does nothing without a line. The SelectionState carries the line id in its station id
        // field, the title and code "4". The result returns to onActivityResult as request code 2.
        if (this.getCurrentLine() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SelectStopOnActivity.class);

            SelectionState state = new SelectionState();
            state.setStationId(this.getCurrentLine().getLineId());
            state.setTitle(context.getString(StringIds.select_on_stop));
            state.setCode("4");
            intent.putExtra("INPUT", state);
            // stationCallback must have been set through setStationCallback, or this call fails.
            // The transition override below needs an Activity context.
            stationCallback.onResult(intent, SELECT_STOP_ON);
            getActivity().overridePendingTransition(AnimResources.slide_in_bottom, AnimResources.no_anim);
        }
    }

    /**
     * The cast fails unless the page was built with an Activity as its context.
     */
    private Activity getActivity() {
        return (Activity) context;
    }

    /**
     * 选择下车站
     */
    void startSelectOffStop() {
        // Like on-stop selection, but the state also carries the current off-stop index as its
        // start and the on-stop index as its end, plus three flags. The result returns as request
        // code 1.
        if (this.getCurrentLine() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SelectStopOffActivity.class);
            SelectionState state = new SelectionState();
            state.setStationId(this.getCurrentLine().getLineId());
            state.setTitle(getActivity().getString(StringIds.select_off_stop));
            state.setStartIndex(this.getCurrentLine().getOffStopIndex());
            state.setEnabled(true);
            state.setChecked(false);
            state.setVisible(false);
            state.setCode("4");
            state.setEndIndex(this.getCurrentLine().getOnStopIndex());
            intent.putExtra("INPUT", state);
            stationCallback.onResult(intent, SELECT_STOP_OFF);
            getActivity().overridePendingTransition(AnimResources.slide_in_bottom, AnimResources.no_anim);
        }
    }

    /**
     * StationInfo under "OUTPUT" holds the line id in name and the stop id in address. The line
     * fetched from RouteCacheManager by that id shadows the field, while scrollToSelection below
     * still reads the field. Then the favourite is added, the icon set to followed and the rows
     * redrawn.
     */
    private void handleOnStopResult(Intent data) {

        StationInfo stationInfo = (StationInfo) data.getSerializableExtra("OUTPUT");
        String lineId = stationInfo.name;
        String stopId = stationInfo.address;

        BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);
        line.setCurrentStop(stopId);
        FavoriteManager.getInstance().addFavorite(line.getLineId(), stopId, null);
        sendFavorSyncBroadcast();
        statusBar.getRefreshLayout().selectChild(0);
        notifyDataChanged();
        scrollToSelection();
    }

    /**
     * Same extraction as handleOnStopResult. The chosen stop is set as nearest and the line is
     * saved with true before the off-stop index is read.
     */
    private void handleOffStopResult(Intent data) {
        StationInfo stationInfo = (StationInfo) data.getSerializableExtra("OUTPUT");
        String lineId = stationInfo.name;
        String stopId = stationInfo.address;

        BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);
        line.setNearestStop(stopId);
        RouteCacheManager.getInstance().saveLine(line, true);
        // An off-stop index of -1 after the update means no off stop, so the line's alight alert
        // is removed. Any other index adds the alert, and each branch logs its matching event.
        if (line.getOffStopIndex() == -1) {
            AlertOffManager.getInstance().removeAlert(line.getLineId());
            StatsReporter.isFirstToday(AlightReminderEvents.cancelAlightReminder);
        } else {
            AlertOffManager.getInstance().addAlert(line.getLineId());
            StatsReporter.isFirstToday(AlightReminderEvents.addAlightReminder);
        }
        notifyDataChanged();
    }

    /**
     * Returns true only for RESULT_OK with request code 1 or 2. Cancelled or unrelated results
     * return false and never touch data, so data may be null then.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        if (requestCode == SELECT_STOP_OFF && resultCode == Activity.RESULT_OK) {
            handleOffStopResult(data);
            result = true;
        } else if (requestCode == SELECT_STOP_ON && resultCode == Activity.RESULT_OK) {
            handleOnStopResult(data);
            result = true;
        }
        return result;
    }

    /**
     * Request codes handed to stationCallback and matched in onActivityResult; they must stay
     * distinct.
     */
    private final int SELECT_STOP_ON = 2;
    private final int SELECT_STOP_OFF = 1;
}
