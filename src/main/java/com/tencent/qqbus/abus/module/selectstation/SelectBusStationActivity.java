/*
 * Lets the user pick a stop on a bus line, with one pager page per direction, and returns the pick
 * to the caller. onCreate reads the SelectionState from the "INPUT" extra, then sets up the header
 * and pager and loads the line, from the route cache when it has enough stops and otherwise by a
 * request. Results go to dataCallback, and fillPages builds pages from a pass selection and a
 * return selection. confirmSelection, updateHeaderState and returnResult all read the current
 * page's selection; returnResult puts a StationInfo under "OUTPUT" with RESULT_OK. reportSelection
 * and finishWithAnimation are hooks that subclasses override to report stats.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.util.StringUtil;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteCallback;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.widget.StationPagerAdapter;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.module.linestation.WKIndicatorView;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SelectBusStationActivity extends Activity {
    /**
     * Set by readParams; null when the intent has no INPUT extra.
     */
    protected SelectionState params;

    protected QQHeaderBar headerBar;
    ViewPager viewPager;
    WKIndicatorView indicator;
    QQLoadingView loadingView;

    /**
     * The page whose selection currentSelection returns; fillPages sets it for the pass page and
     * PageChangeListener sets it on a swipe.
     */
    SelectBusStationPage currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.select_bus_station_home);
        getWindow().setBackgroundDrawable(null);

        loadingView = (QQLoadingView) findViewById(ViewIds.loading);
        indicator = (WKIndicatorView) findViewById(ViewIds.indicator);

        // The station id is the line to load. Without it nothing else is set up and the screen
        // stays empty.
        if (readParams()) {
            setupHeader();
            initViewPager();

            loadBusLine(params.getStationId());
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(ViewIds.view_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Returns true only when INPUT is present and has a non-empty station id (the line). A title,
     * if present, is put in the header even when this returns false.
     */
    private boolean readParams() {
        params = (SelectionState) getIntent().getSerializableExtra("INPUT");

        if (params != null) {
            if (!StringUtil.isEmpty(params.getTitle())) {
                ((QQHeaderBar) findViewById(ViewIds.headerbar))
                        .setCenterText(params.getTitle());
            }
        }
        return params != null && !StringUtil.isEmpty(params.getStationId());
    }

    /**
     * Builds up to two pages, pass first and return second, and both share one select runnable and
     * one confirm runnable; a null selection skips its page. currentPage is assigned only for
     * pass, so with pass null it stays as it was until a page is selected.
     */
    void fillPages(StationSelection pass, StationSelection ret) {
        List<View> pages = new ArrayList<View>();
        Runnable selectListener = new StationRefreshTask(this);
        Runnable confirmListener = new StationRetryTask(this);

        if (pass != null) {
            SelectBusStationPage nextPage = new SelectBusStationPage(this);
            pages.add(nextPage);

            nextPage.setSelectListener(selectListener);
            nextPage.setConfirmListener(confirmListener);
            currentPage = nextPage;

            // Binding comes after the runnables are set, because bindSelection ends by calling
            // notifySelect.
            currentPage.bindSelection(pass, params);
        }
        if (ret != null) {
            SelectBusStationPage nextPage = new SelectBusStationPage(this);
            pages.add(nextPage);

            nextPage.setSelectListener(selectListener);
            nextPage.setConfirmListener(confirmListener);

            nextPage.bindSelection(ret, params);
        }

        StationPagerAdapter pagerAdapter = new StationPagerAdapter();
        pagerAdapter.setViews(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * A cached line with too few stops counts as a miss and is requested. The reverse direction is
     * looked up in the cache by the cached line's type.
     */
    private void loadBusLine(String lineName) {
        BusRouteInfo busLine = RouteCacheManager.getInstance().getLine(lineName);

        if (busLine == null || !RouteUtil.hasEnoughStops(busLine)) {
            requestStopData(lineName, dataCallback);
        } else {
            if (!params.isChecked()) {
                // 往返标志关闭，只有一行
                ArrayList<BusRouteInfo> lines = new ArrayList<BusRouteInfo>();
                lines.add(busLine);
                // Cached data goes straight to the callback with result code 0, the same callback
                // a request's results reach.
                dataCallback.onResult(0, lines);
            } else {
                BusRouteInfo reverseLine = RouteCacheManager.getInstance().getLine(
                        busLine.getType());
                if (reverseLine != null) {
                    // 往返的情况，有缓存
                    ArrayList<BusRouteInfo> lines = new ArrayList<BusRouteInfo>();
                    lines.add(busLine);
                    lines.add(reverseLine);
                    dataCallback.onResult(0, lines);
                } else {
                    // 往返标志开启，但是缓存只存了一边，重新请求
                    requestStopData(lineName, dataCallback);
                }
            }
        }
    }

    private void requestStopData(String lineName, RouteCallback callback) {
        LineIdQuery query = new LineIdQuery();
        query.replaceLine(lineName, null);
        // The query's reverse setting follows isChecked, the same flag that decides whether the
        // cache lookup needs the reverse line.
        query.setReverse(params.isChecked());
        RouteCacheManager.getInstance().requestLines(query, callback);
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this is ready
     * when loadBusLine uses it.
     */
    RouteCallback dataCallback = new StationSearchCallback(this);

    /**
     * The right button starts disabled, and updateHeaderState enables it once a stop is chosen.
     */
    protected void setupHeader() {
        headerBar = (QQHeaderBar) findViewById(ViewIds.headerbar);
        headerBar.setLeftClickListener(new SearchClickListener(this));
        headerBar.setRightClickListener(new BackClickListener(this));
        headerBar.setRightEnabled(false);
    }

    /**
     * The reportSelection hook runs first. Nothing else happens unless the input is enabled, or
     * the selection has a line name, a stop name and an end index above 0, so with enabling off an
     * end index of 0 returns nothing. A set start index that differs from the end index asks for
     * confirmation when the input is visible; all other cases return at once.
     */
    protected void confirmSelection() {
        reportSelection();

        if (params.isEnabled()
                || !StringUtil.isEmpty(currentSelection().getStation().getName())
                && !StringUtil.isEmpty(currentSelection().getStationName())
                && currentSelection().getEndIndex() > 0) {
            if (-1 != currentSelection().getIndex()
                    && currentSelection().getIndex() != currentSelection().getEndIndex()
                    && params.isVisible()) {
                showConfirmDialog();
            } else {
                returnResult();
            }
        }
    }

    protected void showConfirmDialog() {
        // Unless both indices are 0 or above, no dialog appears and nothing is returned. The
        // message joins the line's author value, two string resources and the cities of the
        // sections at the start and end indices.
        if (currentSelection().getIndex() >= 0 && currentSelection().getEndIndex() >= 0) {
            String stopOnName = ((BusRouteMessage) currentSelection().getStation().getSections()
                    .get(currentSelection().getIndex())).getCity();
            String stopOffName = ((BusRouteMessage) currentSelection().getStation().getSections()
                    .get(currentSelection().getEndIndex())).getCity();
            String info = currentSelection().getStation().getAuthor()
                    + getActivityContext().getResources().getString(StringIds.forward) + stopOnName
                    + getActivityContext().getResources().getString(StringIds.change_station)
                    + stopOffName;

            final ConfirmDialog dialog = new ConfirmDialog(this.getActivityContext());
            dialog.bindButtons();
            dialog.setMessage(info);
            dialog.getPositiveButton().setOnClickListener(new ConfirmOkClickListener(this, dialog));
            dialog.getNegativeButton().setOnClickListener(new ConfirmCancelClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * With enabling off, the right button needs an end index; with it on, either index is enough.
     * Example: index 2 and end index -1 enable the button when enabled, and disable it when not.
     */
    protected void updateHeaderState() {
        Boolean selectedOne = false;

        if (!params.isEnabled()) {
            if (-1 == currentSelection().getEndIndex()) {
                selectedOne = false;
            } else {
                selectedOne = true;
            }
        } else {
            if (-1 == currentSelection().getIndex() && -1 == currentSelection().getEndIndex()) {
                selectedOne = false;
            } else {
                selectedOne = true;
            }
        }

        headerBar.setRightEnabled(selectedOne);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    // for animation
    protected void finishWithAnimation() {
        // overridePendingTransition has to follow finish directly for the exit to use the
        // slide-out-bottom animation.
        finish();
        overridePendingTransition(AnimResources.no_anim, AnimResources.slide_out_bottom);
    }

    /**
     * Name and id always come from the line; order and address are filled only when an end index
     * is set, and otherwise keep StationInfo's defaults.
     */
    protected void returnResult() {
        StationInfo curStation = new StationInfo();
        curStation.name = currentSelection().getStation().getName();
        curStation.id = currentSelection().getStation().getAuthor();
        if (-1 != currentSelection().getEndIndex()) {
            curStation.order = currentSelection().getEndIndex();
            curStation.address = currentSelection().getStationName();
        }

        Intent result = new Intent();
        result.putExtra("OUTPUT", curStation);
        this.setResult(RESULT_OK, result);

        finishWithAnimation();
    }

    /**
     * An empty hook that confirmSelection calls first; subclasses report stats here.
     */
    protected void reportSelection() {
    }

    final Context getActivityContext() {
        return this;
    }

    /**
     * currentPage must be set, or this throws NullPointerException.
     */
    protected StationSelection currentSelection() {
        return currentPage.getSelection();
    }
}
