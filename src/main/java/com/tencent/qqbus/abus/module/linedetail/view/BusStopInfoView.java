/*
 * Shows a stop's realtime panel as either a single status text (child 0) or three BusInfoView
 * slots (child 1). showNextBuses picks between the two. bindBuses fills the slots from the end of
 * the message's segment list backward.
 */
package com.tencent.qqbus.abus.module.linedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Segment;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站信息视图
 * 
 * 视图：没有信息、提示信息、公交车信息（1 - 3辆）
 * 
 */
public class BusStopInfoView extends QQSelectLayout {

    Context context;

    TextView statusView;
    /**
     * Fixed at three slots; bindBuses loops exactly this many times.
     */
    BusInfoView[] busViews = new BusInfoView[3];
    View[] separators = new View[2];

    public BusStopInfoView(Context context) {
        super(context);
        init(context);
    }

    public BusStopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Same re-parenting as BusInfoView. Outside edit mode all three slots start INVISIBLE until
     * bindBuses shows them.
     */
    private void init(Context context) {
        this.context = context;
        // inflate children views
        QQSelectLayout children = (QQSelectLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.abus_line_detail_next_3_bus, null);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i != children.getChildCount(); i++) {
            views.add(children.getChildAt(i));
        }
        children.removeAllViews();
        for (int i = 0; i != views.size(); i++) {
            this.addView(views.get(i));
        }

        if (isInEditMode()) {
            return;
        }
        statusView = (TextView) this.findViewById(ViewIds.status);
        busViews[0] = (BusInfoView) this.findViewById(ViewIds.first_bus);
        busViews[1] = (BusInfoView) this.findViewById(ViewIds.second_bus);
        busViews[2] = (BusInfoView) this.findViewById(ViewIds.third_bus);
        for (BusInfoView b : busViews) {
            b.setVisibility(View.INVISIBLE);
        }

        separators[0] = this.findViewById(ViewIds.sep_first);
        separators[1] = this.findViewById(ViewIds.sep_second);
    }

    /**
     * Switches to the status child and sets the text without changing its colour.
     */
    public void showMessage(String msg) {
        selectChild(0);
        statusView.setText(msg);
    }

    /**
     * is9am is forwarded as the grey flag, both for the no-data status text and for each bus slot.
     */
    public void showNextBuses(boolean hasData, Document doc, BusRouteMessage msg, boolean is9am) {
        if (hasData) {
            // data
            selectChild(1);
            bindBuses(doc, msg, is9am);
        } else {
            // no data
            selectChild(0);
            statusView.setText(getResources().getString(StringIds.no_realtime_info));
            BusInfoView.applyTextColor(context, statusView, is9am);
        }
    }

    /**
     * Slot i takes the segment at index size - 1 - i. With two segments, slot 0 gets index 1, slot
     * 1 gets index 0, and slot 2 gets null, which BusInfoView renders as the "--" placeholder. All
     * three slots are made visible either way.
     */
    private void bindBuses(Document doc, BusRouteMessage msg, boolean is9am) {
        int cursor = msg.getSegments().size();
        for (int i = 0; i < 3; i++) {
            int segId = cursor - i - 1;

            Segment seg = null;
            if (segId >= 0) {
                seg = (Segment) msg.getSegments().get(segId);
            }
            busViews[i].setVisibility(View.VISIBLE);
            busViews[i].setBusInfo(doc, seg, is9am);

        }
    }

}
