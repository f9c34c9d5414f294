/*
 * Shows the user's followed bus lines as a list. It filters the list to the selected city and
 * keeps the header bar, empty view, footer, guide popups and toasts in step with it. Favorite ids
 * come from FavoriteManager and are resolved to BusRouteInfo through RouteCacheManager, then put
 * into the adapter and into a LineIdQuery, which requestSearch sends for live data. stateTracker,
 * searchParam and the CollectionHandler are shared by the UI paths; timed actions go through the
 * handler as numbered messages, and onPageHide drops them all. The pages for adding, choosing
 * stops and sorting send their results back through onActivityResult. The alert on/off choice is
 * stored under ALERT_NOTIFY_ON in RefreshTimeStore.
 */
package com.tencent.qqbus.abus.favor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.RecordList;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.route.search.RouteSearch;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.location.EventListener;
import com.tencent.common.service.BackgroundService;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.wkwidget.Mode;
import com.tencent.common.wkwidget.OnRefreshListener;
import com.tencent.common.wkwidget.WKListView;
import com.tencent.common.wkwidget.WKOverScrollLayout;
import com.tencent.common.wkwidget.WKRotateHeaderView;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.abus.AnimationIds;
import com.tencent.qqbus.abus.DrawableIds;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.stats.AddReminderStats;
import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder1Stats;
import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder2Stats;
import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder3Stats;
import com.tencent.qqbus.abus.common.stats.HomeMenuStats;
import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.LineDetailErrorStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.ui.ListHelper;
import com.tencent.qqbus.abus.common.ui.ListViewHelper;
import com.tencent.qqbus.abus.common.ui.ViewHeightAnimator;
import com.tencent.qqbus.abus.common.view.CenterMenu;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.module.addfavor.AddFavorPage;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffConfigActivity;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.city.AreaCodeTable;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOnActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionFragment extends BaseFragment {

    /**
     * Shared with the adapter; onCreateView gives it a baseline snapshot of the valid favorites,
     * handleItemClick marks its changes read, and updateHeaderStatus counts the pending ones.
     */
    CollectionChangeTracker stateTracker = new CollectionChangeTracker();

    /**
     * Always 0, so the layout is inflated with attachToRoot false and the fragment returns it as
     * its own view.
     */
    private final int flags = 0;
    private View rootView;
    QQHeaderBar headerBar;
    WKListView listView;
    CollectionAdapter adapter;

    private View footerView;

    private View emptyView;

    ListHelper listHelper = new ListHelper();
    boolean launched = false;

    private EventListener eventListener;

    private View addButton;

    /**
     * Added to LocationManager2 in onPageShow and removed in onPageHide, so location updates reach
     * the page only while it is shown.
     */
    private LocationListener favorListener = new RefreshCallback(this);

    private View toastView;
    private View toastAddButton;
    private TextView toastText;

    CenterMenu itemMenu;
    CollectionGuidePopup alertTutorial;
    ConfirmDialog confirmDialog;
    /**
     * Makes checkAlertOnLaunch run its location check at most once per fragment instance.
     */
    private boolean alertChecked = false;
    /**
     * Rebuilt from scratch by buildSearchParam and sent by requestSearch; after addFavorItem it
     * holds only the newly added line.
     */
    private LineIdQuery searchParam;
    /**
     * Assigned last in onCreateView; it carries the delayed messages 901 to 907, each sent,
     * removed or rescheduled by the methods below.
     */
    CollectionHandler handler;

    /**
     * Pull-to-refresh listener for both ends of the list, set in setupListView and cleared in
     * onDestroy.
     */
    OnRefreshListener scrollListener = new LoadingCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Logger.info(TAG, "onCreateView");
        rootView = inflater.inflate(Layout.abus_favor_main, container,
                flags != 0);
        // Must run before initFavorList, because setupViews creates the adapter, footer and empty
        // view that initFavorList fills and toggles.
        setupViews();
        initFavorList();
        listHelper.init(getActivity().getApplicationContext(),true);
        listHelper.start();
        // loadValidFavors is run again here, so the tracker's baseline matches the same
        // city-filtered list the adapter just received.
        stateTracker.takeSnapshot(loadValidFavors());
        // Created after the list is loaded, so nothing that runs synchronously before this line
        // can post to the handler.
        handler = new CollectionHandler(this,this);
        return rootView;
    }
    /**
     * 上报我的关注数量
     */
    private void reportCollectionCount() {
        // Counts every stored favorite id, including ones left out of the visible list by the city
        // filter or a cache miss.
        int count = FavoriteManager.getInstance().getFavoriteIds().size();
        StatsReporter.reportOnceDaily(HomeStats.homeFollowRouteCount, "count", count + "");
    }
    /**
     * 上报查询分组 查询站台数量
     */
    private void reportSearchParams(){
        // Each value is sent as a string and at most once a day, so repeated page shows do not
        // inflate the numbers.
        StatsReporter.reportOnceDaily(HomeStats.homeStartSiteGroupCount,"group",adapter.getTotalCount()+"");
        StatsReporter.reportOnceDaily(HomeStats.homeMaxRoutesPerGroup,"bus",adapter.getLoadedCount()+"");
    }

    private void initAdapter() {
        // The adapter and the fragment share one stateTracker, so read flags set here show up in
        // the rows.
        adapter = new CollectionAdapter(getActivity(), stateTracker);
        adapter.setCallback(new FavorListCallback(this));
    }

    /**
     * 点击列表项目
     *
     * @param position 条目索引
     */
    void handleItemClick(final int position) {
        // Adapter items are line id strings; the cached route is then used without a null check,
        // so the id must be in RouteCacheManager.
        final String busId = (String) adapter.getItem(position);
        final BusRouteInfo currentBus = RouteCacheManager.getInstance().getLine(busId);
        CollectionChange change = stateTracker.findChangeById(currentBus.getLineId());
        // A change message is passed on only while it is unread, so the detail page receives it
        // once.
        String message = null;
        if (change != null) {
            if (!change.isRead()) {
                message = change.getMessage();
            }
        }
        // The detail page only opens for state 0, the same state that enables modify in
        // showItemMenu. The change is still marked read when the page does not open.
        if (currentBus.getStateFlag() == 0) {
            openBusLineDetail(currentBus, message);
        }
        if (change != null) {
            if (!change.isRead()) {
                change.setRead(true);
                // Marking a change read lowers the pending count, so the header status and the row
                // drawing are refreshed at once.
                updateHeaderStatus();
                refreshList();
            }
        }
    }


    /**
     * 注册广播
     */
    private void registerReceiver() {
        // The listener is built once and reused, so an attach after a detach adds back the same
        // instance that was removed.
        if (eventListener == null) {
            eventListener = new FavorBroadcastListener(this);
        }
        QQBusReceiver.getInstance().addListener(eventListener);
    }
    final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除各个新消息的标志
     */
    final void clearNewFlags() {
        // For each pending id, the adapter position is turned into a visible-child index; for
        // example, item 7 with first visible position 5 is child 2.
        List<String> clrIds = FavoriteManager.getInstance()
                .getPendingIds();
        for (String id : clrIds) {
            int position = adapter.indexOfItem(id);
            int actual = position + 0
                    - listView.getFirstVisiblePosition();
            View item = listView.getListChildAt(actual);
            // Rows scrolled off screen return null and get no animation, but their ids are still
            // cleared below.
            if (item != null) {
                View flag = item.findViewById(Id.new_flag);
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        AnimationIds.fade_out);
                flag.clearAnimation();
                flag.startAnimation(anim);
            }
        }
        // Pending ids are cleared as soon as the fade animations start, whether or not their rows
        // were visible.
        FavoriteManager.getInstance().clearPending();

        // Message 905 is posted half a second later for the handler to finish this step.
        handler.sendEmptyMessageDelayed(905, 500L);
    }
    /**
     * 发送消息，清除气泡
     */
    private void sendClearNewTagBroadcast() {
        Intent i = new Intent("ACTION_FAVOR_CLEAR_NEW_TAG");
        // Local broadcast, so only receivers in this app process see the clear-new-tag request.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    /**
     * 注销广播
     */
    private void unregisterReceiver() {
        if (eventListener != null) {
            QQBusReceiver.getInstance().removeListener(eventListener);
        }
    }

    private void handleSelectStationResult(Intent data) {
        // The result's name field is used as the line id, id as the stop id and address as the
        // stop name.
        StationInfo selectInfo = (StationInfo) data
                .getSerializableExtra("OUTPUT");
        String busId = selectInfo.name;
        String stopId = selectInfo.id;
        String stopName = selectInfo.address;
        // For a line already followed, the item is removed, its cached last stop is updated and
        // saved, the favorite is stored again with the new stop, and the item is added back with
        // its own live-data request.
        if (FavoriteManager.getInstance().containsFavorite(busId)) {
            adapter.removeItem(busId);
            BusRouteInfo lineInfo = RouteCacheManager
                    .getInstance().getLine(busId);
            lineInfo.setLastStop(stopName);

            RouteCacheManager.getInstance().saveLine(lineInfo,
                    true);
            FavoriteManager.getInstance().addFavorite(busId,
                    stopName, null);
            addFavorItem(lineInfo);
        } else {
            // The stop id is passed in the displayName slot, so a duplicate toast would show that
            // value.
            tryAddFavor(busId, stopName, stopId);
        }
    }

    /**
     * 尝试添加关注
     * @param busId 公交线路id
     * @param stopName 站点名
     * @param displayName 显示线路名
     */
    private void tryAddFavor(String busId, String stopName,
                             String displayName) {
        // A duplicate only shows a toast; otherwise the alert flag is switched on and the favorite
        // is stored before the line data is fetched asynchronously.
        if (FavoriteManager.getInstance().containsFavorite(busId)) {
            AbusToast.showText(getActivity(), "您已关注" + displayName
                    + "，不能重复添加！");
        } else {
            RefreshTimeStore.putBoolean("ALERT_NOTIFY_ON",true);
            FavoriteManager.getInstance().addFavorite(busId,
                    stopName, null);
            // AddFavorCallback receives the fetched line; until then the new favorite is stored
            // but not shown in the adapter.
            RouteCacheManager.getInstance().fetchLine(busId,
                    new AddFavorCallback(this));
        }
    }

    /**
     * 更新适配器
     */
    private void refreshAdapter(List data) {
        // The empty view, footer and alert icon depend on the adapter count, so they are updated
        // right after the data changes.
        adapter.updateData(data);
        updateEmptyState();
    }


    /**
     * 刷新所有的线路信息
     */
    final void loadAllFavors() {
        // Rebuilds the query from the ids currently in the adapter, in adapter order, so a refresh
        // covers exactly the rows shown.
        List<BusRouteInfo> list = new ArrayList<>();
        for (String id : (List<String>) adapter.getItems()) {
            list.add(RouteCacheManager.getInstance().getLine(id));
        }
        applyFavorList(list);
    }

    /**
     * 更新关注列表
     */
    void applyFavorList(List favorList) {
        // A null list is ignored; otherwise the query is rebuilt from this list alone, so a
        // one-item list limits the next request to that line.
        if (favorList != null) {
            buildSearchParam(favorList);
            requestSearch();
        }
    }

    /**
     * 初始化关注列表
     */
    final void initFavorList() {
        // The same filtered list feeds both the query and the adapter, and the empty state is
        // settled before the live-data request is sent.
        List list = loadValidFavors();
        buildSearchParam(list);
        adapter.setData(list);
        updateEmptyState();
        requestSearch();
    }

    /**
     * 检查是否有靠近的站点
     */
    final void checkAlertOnLaunch() {
        // The flag is set before the location check, so a launch with no location fix is not
        // retried later.
        if (alertChecked) {
            return;
        }
        alertChecked = true;

        LocationInfo loc = LocationManager2.getInstance().getLocation();
        if (loc != null) {
            if (loc.latLng != null) {
                // The adapter maps the current location to an item key; an empty key means no item
                // matches and the list stays where it is.
                String uid = adapter.getKeyOf(loc);
                if (!StringUtils.isEmpty(uid)) {
                    scrollToItem(uid);
                }
            }
        }
    }

    /**
     * 添加固定条目
     */
    private void addFavorItem(BusRouteInfo info) {
        // The item is added locally, then live data is requested for this line only, and the
        // visibility state is refreshed.
        adapter.addItem(info);
        ArrayList favorList = new ArrayList();
        favorList.add(info);
        applyFavorList(favorList);
        updateEmptyState();
    }

    /**
     * 移动到指定的站点
     */
    private void scrollToItem(String id) {
        // A key that is not in the adapter gives -1, and the list is left unscrolled.
        int index = adapter.getPositionOfKey(id);
        if (index != -1) {
            ListViewHelper.scrollToPosition(listView, index);
        }
    }

    /**
     * 删除固定条目
     */
    void deleteFavorAt(int position) {
        // The position must be valid in the adapter; the id is removed from both the adapter and
        // FavoriteManager before the empty state is rechecked.
        String uid = (String) adapter.getItem(position);
        adapter.removeItem(uid);
        FavoriteManager.getInstance().removeFavorite(uid, null);
        updateEmptyState();
    }

    /**
     * 删除关注条目, 不是最后一条时先播放收起动画
     */
    public void removeAt(int position) {
        // The last remaining item is deleted at once; otherwise the visible row's measured height
        // goes to ViewHeightAnimator with a RetryCallback that carries the position.
        int count = adapter.getCount();
        if (count == 1) {
            deleteFavorAt(position);
        } else {
            int actual = position + 0
                    - listView.getFirstVisiblePosition();
            final View view = listView.getListChildAt(actual);
            // A row that is off screen has no child view, so this method does nothing for it.
            if (view != null) {
                int height = view.getMeasuredHeight();
                ViewHeightAnimator.animate(view,
                        height, height, new RetryCallback(this,
                                position));
            }
        }
    }

    /**
     * @apiNote 显示网络不好的提醒
     */
    public void showNetworkTip() {
        // Both messages use status mode 2, which setHeaderState clears without touching a mode 1
        // refresh status.
        int type = NetTypeResolver.getNetType();
        if (type == 0) { // 无网络
            headerBar .setStatus(StringResourceIds.net_error_rtinfo_delay, 2);

        } else {
            headerBar.setStatus(StringResourceIds.net_weak_rtinfo_delay, 2);
        }
        headerBar.showStatusBar();
    }


    /**
     * @apiNote 设置标题栏状态为正常
     */
    public void setHeaderState() {
        // 仅对"弱网络"状态有效, 如果是"刷新状态"保持不变
        headerBar .hideStatusIfMode(2);
    }
    /**
     * 公交请求
     */
    private void requestSearch() {
        // The response goes to ListLoadCallback; the query is the current searchParam, so callers
        // build it first.
        RouteCacheManager.getInstance().requestLines(searchParam,
                new ListLoadCallback(this));
    }

    /**
     * 延迟发送列表
     */
    void sendFavorListDelayed(List favorList) {
        // Only queued if the guide could show now; message 906 carries the list in obj and fires
        // after 2 s, and showGuideToast checks again when it arrives.
        if (shouldShowGuide()) {
            Message msg = handler.obtainMessage();
            msg.obj = favorList;
            msg.what = 906;
            handler.sendMessageDelayed(msg, 2000L);
        }
    }

    /**
     * 显示下车提醒的引导对话框
     */
    protected void showGuideToast(List data) {
        if (!shouldShowGuide()) {
            return;
        }
        // An empty list or existing alerts lead to the add dialog for the first line without a set
        // alert; for example, lines A (alert on, off stop 4) and B (alert off) give B. No
        // favorites leaves the id empty and shows nothing.
        if (adapter.getCount() == 0 || !AlertOffManager.getInstance()
                .isAlertListEmpty()) {
            String uid = "";
            for (BusRouteInfo info : (List<BusRouteInfo>) data) {
                if (info.isAlertOn() && info.getOffStopIndex()!=-1) {
                    continue;
                }
                uid = info.getLineId();
                break;
            }
            if (!StringUtils.isEmpty(uid)) {
                showConfirmDialog(
                        StringResourceIds.abus_alertoff_guide_toast_add,
                        StringResourceIds.abus_alert_off_add,
                        5000L,
                        uid);
            }
        } else {
            // Favorites exist but no alerts are set, so the try dialog is shown with no line id
            // and a 10 s timeout.
            showConfirmDialog(
                    StringResourceIds.abus_alertoff_guide_toast_try,
                    StringResourceIds.abus_alert_off_try,
                    10000L,
                    "");
        }

    }

    /**
     * @return 是否显示引导
     */
    private boolean shouldShowGuide() {
        // The guide shows at most once per calendar day; for example, last shown on day 100 and
        // today day 101 gives 100 <= 100, true, while a second try on day 101 gives false.
        if (!rootView.isShown()) { // 仅显示在用户看的到的界面
            return false;
        }
        // The timestamp is the one showConfirmDialog stores under SHOW_COLLECTION_GUIDE; no entry
        // means the guide was never shown.
        Long lastTime = (Long) ImageCacheManager.getInstance().get(
                "SHOW_COLLECTION_GUIDE");
        if (lastTime == null) { // 从未显示过
            return true;
        }
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastTime);
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        return lastCal.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || lastCal.get(Calendar.DAY_OF_YEAR) <= (today
                .get(Calendar.DAY_OF_YEAR) -1);
    }

    /**
     * 更新标题栏状态
     */
    final void updateHeaderStatus() {
        // Pending changes show the status bar; otherwise only a mode 1 status is hidden, so a
        // weak-network message stays.
        if (stateTracker.countPending() > 0) {
            headerBar.showStatusBar();
        } else {
            headerBar .hideStatusIfMode(1);
        }
    }

    /**
     * @return 主页面
     */
    protected View setupViews() {
        // initListView creates the adapter that later steps and updateEmptyState use, and each
        // init method looks up its views in rootView.
        initHeaderBar();
        initGuideViews();
        initListView();
        initToastViews();
        return rootView;
    }

    /**
     * 显示引导
     */
    private void showAlertTutorial() {
        // The popup is created once and anchored to the header bar; its add button listener is
        // bound again on every show.
        StatsReporter.reportCount(CommonEmptyReminder1Stats.emptyReminder1Shown);
        if (alertTutorial == null) {
            alertTutorial = new CollectionGuidePopup(
                    getActivity(), headerBar);
        }
        alertTutorial
                .setAddButtonListener(new ShowPanelClickListener(this));
        alertTutorial.show();
        // Message 901 is removed and posted again, so each show restarts one 10 s timer instead of
        // stacking several.
        handler.removeMessages(901);
        handler.sendEmptyMessageDelayed(
                901,
                10000L);
    }

    /**
     * 隐藏引导
     */
    final void dismissTutorial() {
        // Safe to call before the popup exists or while it is hidden.
        if (alertTutorial != null) {
            if (alertTutorial.isShowing()) {
                alertTutorial.dismiss();
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initHeaderBar() {
        // Left opens the alert toggle path, center scrolls to the top, and right uses
        // ExitClickListener, each given this fragment.
        headerBar = (QQHeaderBar) rootView.findViewById(Id.abus_headerbar_favor);
        headerBar.setLeftClickListener(new ListClickListener(this));
        headerBar
                .setCenterClickListener(new ScrollTopClickListener(this));
        headerBar.setRightClickListener(new ExitClickListener(this));
    }

    /**
     * 处理报站开关
     */
    protected void handleAlertToggle() {
        // With no favorites only the tutorial is shown; with favorites but no configured alerts
        // the open toast is shown and the stored flag is left as it is.
        if (adapter.getCount() == 0) { // 没有添加关注
            showAlertTutorial(); // 仅仅显示引导
        } else {
            if (AlertOffManager.getInstance()
                    .isAlertListEmpty()) { // 关闭所有的报站
                showAlertToast(true);
            } else { // 反选
                // Flips the stored ALERT_NOTIFY_ON flag. An unset flag counts as on, as in
                // updateAlertIcon.
                boolean prevOn = RefreshTimeStore
                        .getBooleanOrDefault("ALERT_NOTIFY_ON", true);
                // 更改状态
                if (!prevOn) {
                    // Writes the opposite of the previous value, so two taps return to the start
                    // state; the icon and toast then show the new value.
                    RefreshTimeStore.setBoolean(
                            "ALERT_NOTIFY_ON",
                            true);
                } else {
                    RefreshTimeStore.setBoolean(
                            "ALERT_NOTIFY_ON",
                            false);
                }
                updateAlertIcon(); // 更新图标
                showAlertToast(!prevOn);
            }
        }
    }

    private void initToastViews() {
        // Looks up the toast strip, its add button and its text once, so showAlertToast and
        // hideToast can change them later.
        toastView = rootView
                .findViewById(Id.abus_collection_toast);
        toastAddButton = rootView
                .findViewById(Id.collection_toast_addbtn);
        toastText = (TextView) rootView.findViewById(Id.collection_toast_tv);

        toastAddButton
                .setOnClickListener(new ResetClickListener(this));
        toastView.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * 显示状态改变后的提示条
     */
    private void showAlertToast(boolean newOn) {
        // When switching on, the add button shows only if the adapter's data is not all ready, and
        // the report type records which case happened.
        StatsReporter.reportCount(CommonEmptyReminder2Stats.emptyReminder2Shown);
        if (newOn) {
            if (adapter.isAllDataReady()) {
                StatsReporter.reportIfFirstToday(HomeStats.homeOpenTip, "type", "1");
                toastAddButton.setVisibility(View.GONE);
            } else {
                StatsReporter.reportIfFirstToday(HomeStats.homeOpenTip, "type", "0");
                toastAddButton.setVisibility(View.VISIBLE);
            }

            toastView.setVisibility(View.VISIBLE);
            toastText
                    .setText(getString(StringResourceIds.abus_alertoff_guide_toast_open));
        } else {
            StatsReporter.reportIfFirstToday(HomeStats.homeCloseTip);
            toastAddButton.setVisibility(View.GONE);
            toastView.setVisibility(View.VISIBLE);
            toastText
                    .setText(getString(StringResourceIds.abus_alertoff_guide_toast_close));
        }
        // Removing message 903 before posting it again restarts the 3 s timer on every toggle.
        handler.removeMessages(903);
        handler.sendEmptyMessageDelayed(
                903,
                3000L);
    }

    /**
     * 隐藏提示条
     */
    final void hideToast() {
        // Safe to call when the toast is already hidden, as onPageHide does.
        if (toastView.isShown()) {
            toastView.setVisibility(View.GONE);
        }
    }


    void openAlertConfig(String pageTitle, String source) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlertOffConfigActivity.class);
        // The config page opens without its title bar; a non-empty pageTitle is sent as
        // FOCUS_LINE_ID.
        intent.putExtra("SHOW_CONFIG_TITLE", false);
        intent.putExtra("source", source);
        if (!StringUtils.isEmpty(pageTitle)) {
            intent.putExtra("FOCUS_LINE_ID", pageTitle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(AnimationIds.fade_in,
                AnimationIds.no_anim);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult");
        // Codes 1, 2 and 4 carry a selected station and code 5 carries the sort result; each is
        // handled only with RESULT_OK (-1), and code 3 from the detail page is ignored.
        if ((requestCode == 2 || requestCode == 1)
                && resultCode == -1) {
            handleSelectStationResult(data);
        } else if (requestCode == 4) {
            if (-1 == resultCode) {
                handleSelectStationResult(data);
            }
        } else if (requestCode == 5 && resultCode == -1) {
            applyClusterResult(data);
        }
    }

    /**
     * 更新排序
     */
    private void applyClusterResult(Intent data) {
        // The sort page returns the cluster list as bytes under the same key openSortPage used to
        // send it.
        RecordList clusterList = new RecordList();
        MessageUtils.parseFrom(data
                .getByteArrayExtra("COLLECTION_CLUSTER_LIST"), clusterList);
        adapter.setClusterList(clusterList);
        ListViewHelper.scrollToPosition(listView, 0);
        // The new adapter order is merged into FavoriteManager and saved, so the sorted order is
        // kept.
        FavoriteManager.getInstance().mergeFavorites(adapter.getItems());
        FavoriteManager.getInstance().saveFavorites();
    }

    private void setupListView() {
        // BOTH enables pull-to-refresh at the top and the bottom, with a rotating header and an
        // overscroll footer.
        listView.setMode(com.tencent.common.wkwidget.Mode.BOTH);
        listView.setOnRefreshListener(scrollListener);
        WKRotateHeaderView header = new WKRotateHeaderView(
               getActivity() );
        WKOverScrollLayout footer = new WKOverScrollLayout(
               getActivity() );
        listView.setRefreshLayouts(header, footer);
    }

    /**
     * 打开排序页面
     */
    final void openSortPage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CollectionSortActivity.class);
        // The current grouping is sent as bytes, and applyClusterResult reads it back under the
        // same key with request code 5.
        intent.putExtra("COLLECTION_CLUSTER_LIST", MessageUtils.toBytes(adapter.getClusterList()));
        startActivityForResult(intent, 5);
        // 界面切换
        getActivity().overridePendingTransition(AnimationIds.fade_in,
                AnimationIds.no_anim);
    }

    private void initListView() {
        // The footer is added before the adapter is set, and hasEnoughFavors later decides whether
        // it is visible.
        listView = (WKListView) rootView
                .findViewById(Id.user_favor_list);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footerView = inflater.inflate(
                Layout.abus_collection_footerview, null);
        footerView.setOnClickListener(new OpenClickListener(this));
        listView.addFooter(footerView);
        setupListView();
        initAdapter();
        listView.setAdapter2(adapter);
    }

    private String TAG = "FavorPage";

    private void initGuideViews() {
        // emptyView is shown in place of the list when the adapter is empty; its add button gets
        // its own ClickListener.
        emptyView = rootView.findViewById(Id.collection_guide);
        addButton = rootView.findViewById(Id.abus_collection_add_btn);
        addButton.setOnClickListener(new ClickListener(this));
    }

    void showItemMenu(BusRouteInfo data, int position) {
        // The menu is created once; its listeners are bound again each time with the tapped row's
        // position and data.
        if (itemMenu == null) {
            itemMenu = new CenterMenu(getActivity(), listView);
        }
        StatsReporter.reportCount(HomeMenuStats.homeMenuOpen);

        itemMenu.setDeleteClickListener(new DeleteClickListener(
                this, position));
        itemMenu.setModifyClickListener(new ActionClickListener(this, data));
        int status = data.getStateFlag();
        // Modify is enabled only for state 0, the same state that lets handleItemClick open the
        // detail page.
        if (status != 0) { // 该线路未运营
            itemMenu.setModifyEnabled(false);
        } else {
            itemMenu.setModifyEnabled(true);
        }
        itemMenu.show();
    }

    private void playSlideInAnimation() {
        getActivity().overridePendingTransition(AnimationIds.slide_in_bottom,
                AnimationIds.no_anim);
    }

    /**
     * 打开线路详情页
     * @param data 线路详情
     * @param message 消息内容
     */
    private void openBusLineDetail(BusRouteInfo data, String message) {
        // Request code 3 has no branch in onActivityResult, so the detail page sends nothing back
        // here.
        Intent intent = new Intent();
        intent.setClass(getActivity(), BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", data.getLineId());
        intent.putExtra("EXTRA_PARAM_STOP_FROM_ID", data.getStopFromId());
        intent.putExtra("EXTRA_MESSAGE", message);
        StatsReporter.reportCount(HomeStats.homeViewFollowRoute);
        startActivityForResult(intent, 3);
    }

    void openSelectStop(BusRouteInfo data) {
        // The selection page starts at the line's current boarding stop; request code 2 sends its
        // result to handleSelectStationResult.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectStopOnActivity.class);
        SelectionState state = new SelectionState();
        state.setLineId(data.getLineId());
        state.setTitle(getString(StringResourceIds.select_on_stop));
        state.setOnStopIndex(data.getOnStopIndex());
        state.setSource("3");
        intent.putExtra("INPUT", state);
        startActivityForResult(intent, 2);
        playSlideInAnimation();
    }

    private boolean hasEnoughFavors() {
        // Both limits must be exceeded; for example, 3 groups and 4 favorites returns true, while
        // 3 groups and 3 favorites returns false.
        return adapter.getClusterList().getRecords().size() > 2
                && adapter.getCount() > 3;
    }

    /**
     * 更新空列表状态
     */
    private void updateEmptyState() {
        // 分组多于两个且关注多于三条时, 显示排序操作
        footerView.setVisibility(hasEnoughFavors() ? View.VISIBLE
                : View.GONE);
        // 空列表
        boolean emptyList = adapter.getCount() == 0;
        // An empty list reports a count every time this runs, not once a day.
        if (emptyList) {
            StatsReporter.reportCount(AddReminderStats.addTipEmptyShown);
        }
        // 更新视图可见性
        emptyView.setVisibility(emptyList ? View.VISIBLE : View.GONE);
        listView.setVisibility(emptyList ? View.GONE : View.VISIBLE);
        // The alert icon depends on the count, so it is refreshed together with the empty state.
        updateAlertIcon();
    }

    private void showConfirmDialog(int msgId, int yesTextId,
                                   long timeout, String busId) {
        // Skipped while a dialog is showing; the timestamp is stored before showing, so
        // shouldShowGuide returns false for the rest of the day.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            StatsReporter.reportCount(CommonEmptyReminder3Stats.emptyReminder3Shown);
            ImageCacheManager.getInstance().put(
                    "SHOW_COLLECTION_GUIDE",
                    Long.valueOf(System.currentTimeMillis()));
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(getActivity());
            }
            confirmDialog.setMessage(msgId);
            confirmDialog.setNegativeText(StringResourceIds.cancel);
            confirmDialog
                    .bindButtons();
            confirmDialog.setPositiveText(yesTextId);
            // Each show rebinds the buttons and a new callback with this line id; message 902 is
            // rescheduled with the caller's timeout.
            confirmDialog.setCallback(new ReminderConfirmCallback(this, busId));
            confirmDialog.show();
            handler.removeMessages(902);
            handler.sendEmptyMessageDelayed(
                    902,
                    timeout);
        }
    }


    final void dismissConfirmDialog() {
        // Safe to call before the dialog exists or after it is closed.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }


    /**
     * 更新报站按钮图标
     */
    private void updateAlertIcon() {
        // An empty list always shows the disabled icon; otherwise a missing flag counts as on.
        if (adapter.getCount() == 0) {
            headerBar
                    .setLeftDrawable(DrawableIds.icon_alert_disable);
        } else {

            boolean on = RefreshTimeStore.getBooleanOrDefault("ALERT_NOTIFY_ON",true);
            if (on) {
                headerBar.setLeftDrawable(DrawableIds.icon_alert_open);
            } else {
                headerBar.setLeftDrawable(DrawableIds.icon_alert_close);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    @Override
    public void onPageHide() {
        // Dropping all handler messages cancels every pending timer and refresh; onPageShow
        // schedules 904 and 907 again.
        Logger.info(TAG, "stop background service");
        BackgroundService.stop();
        LocationManager2.getInstance().removeListener(favorListener);
        handler.removeCallbacksAndMessages(null);
        hideToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        // Runs on every resume, so favorites changed on other pages are added to or removed from
        // the list here.
        syncFavors();
    }

    /**
     * 同步更新收藏列表
     */
    private void syncFavors() {
        // Both lists are compared by line id; for example, an adapter with {A, B} and stored {B,
        // C} removes A and adds C.
        List<BusRouteInfo> list = loadValidFavors();
        List<BusRouteInfo> adapterList = getFavorList();
        Set<String> adapterSet = new HashSet<>();
        for (BusRouteInfo busRouteInfo : adapterList) {
            adapterSet.add(busRouteInfo.getLineId());
        }
        Set<String> loadedSet = new HashSet<>();
        for(BusRouteInfo busRouteInfo : list){
            loadedSet.add(busRouteInfo.getLineId());
        }

        List<BusRouteInfo> toAdd = new ArrayList<>();
        for (BusRouteInfo route : list) {
            if (!adapterSet.contains(route.getLineId())) {
                toAdd.add(route);
            }
        }
        // delete extra items on list
        List<String> toRemove = new ArrayList<>();
        for (String key : adapterSet) {
            if (!loadedSet.contains(key)) {
                toRemove.add(key);
            }
        }
        if (!toRemove.isEmpty()) {
            // Each index is looked up again after the previous deletion, since deleting shifts the
            // later positions.
            for (String key : toRemove) {
                int index = findFavorIndex(key);
                deleteFavorAt(index);
            }
        }

        if (!toAdd.isEmpty()) {
            for (BusRouteInfo data : toAdd) {
                // Each addition goes through addFavorItem, which sends its own request limited to
                // that one line.
                addFavorItem(data);
            }
        }

    }

    @Override
    public void onPageShow() {
        Logger.info(TAG, "start background service");
        // Sets the search mode, listens for location and starts the background service while the
        // page is visible; onPageHide reverses the last two.
        RouteSearch.setMode(1);
        LocationManager2.getInstance().addListener(favorListener);
        BackgroundService.start();
        //发送消息，清除气泡
        sendClearNewTagBroadcast();
        // Message 904 is posted 3 s after the page is shown.
        handler.sendEmptyMessageDelayed(904, 3000L);
        // onPageHide dropped the pending real-time refresh; it resumes after one interval.
        handler.sendEmptyMessageDelayed(907, RefreshTimeStore.loadRefreshTime(getActivity()));
        //上报参数
        reportSearchParams();
        //上报我的关注
        reportCollectionCount();
    }

    @Override
    public void onAttach(Activity activity) {
        // The broadcast listener follows attach and detach, so it keeps receiving events even
        // while the page is hidden.
        super.onAttach(activity);
        registerReceiver();
        Logger.info(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterReceiver();
        Logger.info(TAG, "onDetach");
    }



    /**
     * 获取缺失的线路数据
     */
    private void fetchMissingLines(Set missingIds) {
        // This local query hides the field, so searchParam used by requestSearch is left
        // unchanged.
        LineIdQuery searchParam = new LineIdQuery();
        for (String uid : (Set<String>) missingIds) {
            searchParam.addLine(uid, null);
        }
        // Missing lines are requested with filter 1 and no stop id; DetailCallback receives the
        // result.
        searchParam.setFilter(1);
        RouteCacheManager.getInstance().requestLines(searchParam,
                new DetailCallback(this));
    }

    /**
     * 加载合法的关注列表
     */
    final List loadValidFavors() {
        // A favorite is kept only if its cached line is in the selected city and has a boarding
        // stop index other than -1.
        String cityName = CityCodeProvider.getSelectedCity();
        List<String> favorIds = FavoriteManager.getInstance()
                .getFavoriteIds();
        List<BusRouteInfo> favorList = new ArrayList<>();
        Set missingLines = null;
        for (String busId : favorIds) {
            BusRouteInfo info = RouteCacheManager.getInstance()
                    .getLine(busId);
            // Ids missing from the cache are left out of the list and collected for one batch
            // request below.
            if (info == null) {
                Logger.error(
                        TAG,
                        "无法获得线路详情，不能显示在关注列表 : uid="
                                + busId);
                StatsReporter.isFirstToday(LineDetailErrorStats.detailDbLoadFail);
                if (missingLines == null) {
                    missingLines = new HashSet();
                }
                missingLines.add(busId);
            } else if (AreaCodeTable.isSameCity(cityName, info.getCityName())
                    && (info.getOnStopIndex()!=-1) ) {
                favorList.add(info);
            }
        }
        // The returned list holds only lines found in the cache; missing ones are fetched
        // asynchronously after this call.
        if (missingLines != null && missingLines.size() > 0) {
            fetchMissingLines(missingLines);
        }
        return favorList;
    }

    private void buildSearchParam(List favorList) {
        Logger.info(TAG, "updateSearchParam");
        // Each line id is paired with its stop-from id, and filter 15 is used for the full
        // live-data request.
        searchParam = null;
        searchParam = new LineIdQuery();
        for (Object temp :favorList) {
            BusRouteInfo route = (BusRouteInfo)temp;
            searchParam.addLine(route.getLineId(),route.getStopFromId());
        }
        searchParam.setFilter(15);
    }

    void openAddFavor(int requestCode, String src, boolean alertOnly) {
        // The caller sets the request code; alertOnly is sent as REQUEST_ADD_OFF_STOP to the add
        // page.
        StatsReporter.isFirstToday(HomeStats.homeAddBtnClick);
        Intent intent = new Intent();
        intent.putExtra("source", src);
        intent.putExtra("REQUEST_ADD_OFF_STOP", alertOnly);
        intent.setClass(getActivity(), AddFavorPage.class);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(AnimationIds.fade_in,
                AnimationIds.no_anim);
    }

    /**
     * @return 收藏列表
     */
    final List getFavorList() {
        // Entries follow the adapter's item order and come straight from the route cache.
        List result = new ArrayList();
        for (String uid : (List<String>) adapter.getItems()) {
            BusRouteInfo route = RouteCacheManager.getInstance()
                    .getLine(uid);
            result.add(route);
        }
        return result;
    }
    /**
     * 获取收藏列表中的位置
     */
    private int findFavorIndex(String uid) {
        // Linear search in adapter order; returns -1 when the id is not listed.
        int count = 0;
        for (BusRouteInfo info : (List<BusRouteInfo>) getFavorList()) {
            if (info.getLineId().equals(uid)) {
                return count;
            }
            count++;
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // The listeners hold this fragment, so clearing them and the adapter before
        // super.onDestroy keeps the list from referencing a destroyed fragment.
        listView.setOnItemClickListener2((AdapterView.OnItemClickListener) null);
        listView.setOnItemLongClickListener2((AdapterView.OnItemLongClickListener) null);
        listView.setOnRefreshListener((OnRefreshListener) null);
        listView.setAdapter2((ListAdapter) null);
        super.onDestroy();
    }


}
