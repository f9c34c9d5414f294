/*
 * Sliding panel that hosts a BusStopDetailView and sets its peek height from dimension resources.
 * It forwards stop and listener calls to the detail view. It registers itself as the superclass's
 * panel listener, so expand and collapse first report stats and toggle the detail view's overlay,
 * then reach the listener the caller supplied.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.protocol.Detail;
import com.tencent.common.wfwidget.PanelListener;
import com.tencent.common.wfwidget.WFSlidingUpLayout;
import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.bus.resid.DimenRes;

public class SlidingUpBusStopDetailView extends WFSlidingUpLayout implements PanelListener
{
    private BusStopDetailView detailView;
    private PanelListener scrollListener;

    public SlidingUpBusStopDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Peek height is the tab bar height (only when isStopDetailStatus), plus the stop brief
     * height, plus 1.5 list item heights. With 48, 60 and 64 px that is 48 + 60 + 96 = 204, and
     * the cast truncates any fraction.
     */
    public void updateHeight(boolean isStopDetailStatus)
    {
        Resources resources = getResources();
        resources.getDimension(DimenRes.abus_titlebar_height);
        float tabBarHeight = 0.0F;

        if (isStopDetailStatus)
        {
            tabBarHeight = resources.getDimension(DimenRes.abus_tabbar_height);
        }
        float stationHeight = resources.getDimension(DimenRes.abus_map_stop_brief_view_height); //站点tab高度
        float lineBriefHeight = resources.getDimension(DimenRes.abus_nearby_bus_list_item_height); //线路简要信息高度
        float productHeight = 1.5F * lineBriefHeight; //显示1.5个Item的高度
        float peekHeight = tabBarHeight + stationHeight + productHeight;
        setPeekHeight((int) peekHeight);
    }

    /**
     * Skipped in the layout editor, where detailView stays null.
     */
    private void initialize(Context context)
    {
        if (!isInEditMode())
        {
            updateHeight(true);
            detailView = new BusStopDetailView(context);
            detailView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.addPanelChild(detailView);

            // The detail view and its overlay share one click listener.
            detailView.setOnClickListener(clickListener);
            detailView.getOverlayView().setOnClickListener(clickListener);
        }
    }

    /**
     * The caller's listener is kept and this view registers itself instead. A non-null listener
     * must be set before any panel event, because every callback forwards to scrollListener.
     */
    @Override
    public void setPanelListener(PanelListener panelListener) {
        super.setPanelListener(this);
        this.scrollListener = panelListener;
    }

    public BusStopDetailView getDetailView() {
        return this.detailView;
    }

    public void setStop(Detail stopDetail) {
        this.detailView.setStop(stopDetail);
    }

    public void registerDetailListener() {
        this.detailView.registerListener();
    }

    public void unregisterDetailListener() {
        this.detailView.unregisterListener();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initialize attaches it.
     */
    View.OnClickListener clickListener = new ExpandOnClickListener(this);

    /**
     * Reports entering stop detail and hides the overlay before forwarding.
     */
    @Override
    public void onExpand() {
        StatsReporter.reportCount(SearchEvents.enterStopDetail);

        this.detailView.hideList();
        scrollListener.onExpand();
    }

    /**
     * Reports leaving detail and shows the overlay again before forwarding.
     */
    @Override
    public void onCollapse() {
        StatsReporter.reportCount(NearbyStopEvents.exitDetail);
        this.detailView.showList();
        scrollListener.onCollapse();
    }

    @Override
    public void onStartExpand() {
        scrollListener.onStartExpand();
    }

    @Override
    public void onStartCollapse() {
        scrollListener.onStartCollapse();
    }

    /**
     * True when the list has no children, or when it shows position 0 and that child's top sits at
     * or below the top padding.
     */
    @Override
    public boolean isChildAtTop() {
        return detailView.getListView().getChildCount() == 0 ||
                (detailView.getListView().getFirstVisiblePosition() == 0 &&
                        detailView.getListView().getChildAt(0).getTop() >= detailView.getListView().getPaddingTop());
    }
}
