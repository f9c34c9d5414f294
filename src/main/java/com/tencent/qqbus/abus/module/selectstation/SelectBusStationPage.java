/*
 * Shows one direction of a line as a list of stops and tracks the user's choice in a
 * StationSelection. bindSelection ties the page to a selection and to the input state. It resolves
 * the start index through applyIndex, fills the header and the list from the line's sections,
 * copies the end stop's name into the selection, scrolls toward it and then runs the select
 * runnable. The activity supplies the select and confirm runnables; the item click listener and
 * the row view factory are given this page.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.List;

public class SelectBusStationPage extends LinearLayout {
    private Runnable selectListener;
    private Runnable confirmListener;

    /**
     * Filled from the first two entries of findNearestStop in bindSelection; -1 and 0 until then.
     */
    int firstIndex = -1;
    int secondIndex = 0;

    private TextView busNameView;
    private TextView stopNameView;
    private ListView stopList;

    Context context;
    ListAdapter2 adapter;

    StationSelection selection;
    SelectionState params;

    /**
     * True until the first scrollToSelection, which aims at the end or start index; later calls
     * measure from the visible rows instead.
     */
    private boolean initialScroll = true;

    public SelectBusStationPage(Context context) {
        super(context);
        initView(context);
    }

    public void setSelectListener(Runnable listener) {
        this.selectListener = listener;
    }

    public void notifySelect() {
        if (selectListener != null) {
            selectListener.run();
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.select_bus_station_page, this);

        createAdapter();
        bindViews();
        setupListView();

        adapter.notifyDataSetChanged();
    }

    public StationSelection getSelection() {
        return selection;
    }

    private void bindViews() {
        busNameView = (TextView) findViewById(ViewIds.busname);
        stopNameView = (TextView) findViewById(ViewIds.stopname);
    }

    private void createAdapter() {
        adapter = new ListAdapter2(new StationItemViewFactory(SelectBusStationPage.this));
    }

    /**
     * A stop is reachable when its index is at most the input level: with level 5, index 5 is
     * reachable and 6 is not.
     */
    boolean isReachable(int index) {
        return params.getLevel() >= index;
    }

    private void setupListView() {
        stopList = (ListView) findViewById(ViewIds.listview);
        stopList.setAdapter(adapter);
        stopList.setOnItemClickListener(new StationItemClickListener(this));
    }

    protected void notifyConfirm() {
        if (confirmListener != null) {
            confirmListener.run();
        }
    }

    void bindSelection(StationSelection anchor, SelectionState params) {
        if (anchor != null) {
            this.selection = anchor;
            // params is set before loadRoute because applyIndex reads it.
            this.params = params;

            List<Integer> nearestPair = StopDistanceUtils.findNearestStop((Document) anchor.getStation());
            loadRoute();

            // findNearestStop must return at least two entries, or get throws
            // IndexOutOfBoundsException.
            firstIndex = nearestPair.get(0);
            secondIndex = nearestPair.get(1);

            updateHeader(anchor.getStation());
            adapter.replaceItems(anchor.getStation().getSections());
            // Runs after replaceItems, so the end index is checked against this line's sections.
            selectStop(this.selection.getEndIndex());
            adapter.notifyDataSetChanged();

            scrollToSelection();
            notifySelect();
        }
    }

    private void scrollToSelection() {
        if (initialScroll) {
            initialScroll = false;
            int scrollTo = selection.getEndIndex();
            if (scrollTo == -1) {
                scrollTo = selection.getStartIndex();
            }

            Logger.info("robin", "scroll to position " + scrollTo);
            smoothScrollTo(scrollTo, -1);
        } else {
            // Later scrolls compare the end index with the row about half a screen below the first
            // visible one.
            int offset = visibleItemCount();
            smoothScrollTo(selection.getEndIndex(), stopList.getFirstVisiblePosition() + offset);
            selectStop(selection.getEndIndex());
        }
    }

    /**
     * When the indices differ, this moves the target past the index by visibleItemCount in the
     * direction of travel. The first scroll passes -1, so an index of 5 with 7 rows becomes 12,
     * and an index of -1 does nothing.
     */
    private void smoothScrollTo(int index, int scrollIndex) {
        if (index != scrollIndex) {
            if (index < scrollIndex) {
                index -= visibleItemCount();
            } else {
                index += visibleItemCount();
            }
            stopList.smoothScrollToPosition(index);
        }
    }

    /**
     * Half the number of rows that fit the display height, less one. A 1920 height at density 3.0
     * gives 640, and with a row height string of 40 that is 640 / 40 / 2 - 1 = 7. The row height
     * string must parse as an integer.
     */
    private int visibleItemCount() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int heightPx = dpToPx(context, height);
        int itemHeight = Integer.parseInt(getResources().getString(
                StringIds.list_item_height_in_select_busstation));

        return heightPx / itemHeight / 2 - 1;
    }

    /**
     * Divides by the display density and rounds to the nearest int.
     */
    public int dpToPx(Context mContext, float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }

    private void loadRoute() {
        if (selection.getStation() != null) {
            applyIndex(selection, true);
        }
    }

    /**
     * A set index is kept. Otherwise, an expanded input takes the first nearest-stop entry as the
     * index. A collapsed one sets this page's end index to a nonzero level, or sets the index to
     * -1 at level 0; level 3 gives end index 3. notify decides whether the stop name is copied.
     */
    void applyIndex(StationSelection anchor, boolean notify) {
        if (-1 != anchor.getIndex()) {
            anchor.setIndex(anchor.getIndex());
            if (notify) {
                selectStop(anchor.getIndex());
            }
        } else {
            if (params.isExpanded()) {
                List<Integer> nearestPair = StopDistanceUtils.findNearestStop((Document) anchor.getStation());
                int index = nearestPair.get(0);
                anchor.setIndex(index);
                if (notify) {
                    selectStop(index);
                }
            } else {
                int level = params.getLevel();
                if (level != 0) {
                    selection.setEndIndex(level);
                } else {
                    anchor.setIndex(-1);
                }
            }
        }
    }

    /**
     * Indices below 0 or past the adapter's items are ignored; otherwise that row's name becomes
     * the selection's stop name, so adapter items must be BusRouteMessage.
     */
    private void selectStop(int index) {
        if (index < 0)
            return;
        if (index >= adapter.getCount())
            return;
        BusRouteMessage station = (BusRouteMessage) adapter.getItem(index);
        this.selection.setStationName(station.getName());
    }

    protected void updateHeader(BusRouteInfo busLine) {
        busNameView.setText(busLine.getAuthor());
        // The stop line shows the line's key with a fixed suffix appended.
        stopNameView.setText(busLine.getKey() + "方向");
    }

    public void setConfirmListener(Runnable confirmListener) {
        this.confirmListener = confirmListener;
    }
}
