/*
 * Renders the step-by-step view of a bus route as a vertical list inside a scroll view, then fills
 * in real-time data for single rides on request. setRoute rebuilds the list for BUS routes only: a
 * start view when the first segment is a walk, one walk or bus view per segment, and an end view
 * when the last segment is a walk. segmentViews mirrors the container's order, and hasLeadingWalk
 * records the extra leading view so a segment index maps to its view. updateStationInfo later
 * reads RouteCacheManager for one ride's arrival distance, time and transfer lines.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Segment;
import com.tencent.common.proto.message.FeedRequest;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.Route2;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.Summary;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.widget.QScrollView;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.bus.resid.ColorRes;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;

import java.util.ArrayList;
import java.util.Iterator;

public class BusRouteDetailView extends QScrollView {
    private Context context = null;
    private LinearLayout segmentContainer;
    /**
     * Views in container order, including any start and end views; segment positions reach it
     * through adjustIndex.
     */
    private ArrayList segmentViews;
    /**
     * Both click listeners are read when segment views are created, so they must be set before
     * setRoute; setting them later doesn't reach views already built.
     */
    private View.OnClickListener walkClickListener = null;
    private OnClickListener busClickListener = null;
    /**
     * Whether the previous bus view runs on into the next ride; carried from one createBusView
     * call to the next and reset to false by walk and start views.
     */
    private boolean sameLineNext = false;
    private boolean hasLeadingWalk = false;

    public BusRouteDetailView(Context context) {
        super(context);
        init(context);
    }

    public BusRouteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.segmentViews = new ArrayList();
        this.segmentContainer = new LinearLayout(this.context);
        // Orientation 1 is LinearLayout.VERTICAL; this container is the scroll view's single child
        // and holds every segment view.
        this.segmentContainer.setOrientation(1);
        addView(this.segmentContainer);
        setBackgroundColor(context.getResources().getColor(ColorRes.abus_color_white));
    }

    // A start view in front of the segments shifts their positions by one
    private int adjustIndex(int index) {
        return this.hasLeadingWalk ? index + 1 : index;
    }

    /**
     * position is the segment's index in the route, the same index given to the bus click
     * listener; call after setRoute so the views exist. The line is looked up by summary name and
     * the station by description; if any lookup fails, distance and time stay empty.
     */
    public void updateStationInfo(int position, SearchResponse busSegment) {
        String distance = "";
        String time = "";
        int realIndex = adjustIndex(position);
        TextView distanceText = (TextView) ((View) this.segmentViews.get(realIndex)).findViewById(ResourceIds.station_up_rtinfo_distance);
        TextView timeText = (TextView) ((View) this.segmentViews.get(realIndex)).findViewById(ResourceIds.station_up_rtinfo_time);
        BusRouteInfo busRouteInfo = RouteCacheManager.getInstance().getLine(busSegment.getSummary().getName());
        if (busRouteInfo != null) {
            BusRouteMessage busRouteMessage = RouteUtil.findStationByName(busRouteInfo, busSegment.getSummary().getDescription());
            if (busRouteMessage != null) {
                Segment lastSegment = RouteUtil.getLastSegment(busRouteMessage);
                if (lastSegment != null) {
                    distance = StopDistanceUtils.formatDistanceText(lastSegment);
                    time = StopDistanceUtils.formatEta(lastSegment);
                }
            }
        }
        if (distanceText != null && timeText != null) {
            // Both values must be present for either to show; one missing value hides both labels.
            if (StringUtils.isEmpty(distance) || StringUtils.isEmpty(time)) {
                timeText.setVisibility(View.GONE);
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setText(distance);
                timeText.setText(time);
                timeText.setVisibility(View.VISIBLE);
                distanceText.setVisibility(View.VISIBLE);
            }
        }
        updateTransferInfo(realIndex, busSegment);
    }

    /**
     * A segment without details gets null back, and the transfer labels then keep their previous
     * state.
     */
    private void updateTransferInfo(int index, SearchResponse busSegment) {
        TextView transferLineTextView = (TextView) ((View) this.segmentViews.get(index)).findViewById(ResourceIds.other_busline);
        TextView transferLineRt = (TextView) ((View) this.segmentViews.get(index)).findViewById(ResourceIds.other_busline_rt);
        String[] transferLines = getTransferLines(busSegment);
        if (transferLines != null) {
            if (transferLineTextView != null) {
                // Entry 1 holds lines without usable real-time data for other_busline; entry 0
                // holds the others for other_busline_rt.
                String transLinesText = transferLines[1];
                if (!StringUtils.isEmpty(transLinesText)) {
                    transferLineTextView.setText(this.context.getString(StringIds.route_transfer_option) + transLinesText);
                    transferLineTextView.setVisibility(View.VISIBLE);
                } else {
                    transferLineTextView.setVisibility(View.GONE);
                }
            }
            if (transferLineRt != null) {
                String transferLineText = transferLines[0];
                if (!StringUtils.isEmpty(transferLineText)) {
                    transferLineRt.setText(this.context.getString(StringIds.route_transfer_option_rt) + transferLineText);
                    transferLineRt.setVisibility(View.VISIBLE);
                    return;
                }
                transferLineRt.setVisibility(View.GONE);
            }
        }
    }

    // Entry 0 lists lines with a known real-time value of at most 5, entry 1 the others
    private String[] getTransferLines(SearchResponse busSegment) {
        // A line falls into entry 1 when pageNum is missing, -1 or above 5; any other value,
        // negative ones included, goes to entry 0. Tokens A with 3 and B with -1 give entry 0 " A
        // " and entry 1 " B " after trimming.
        String lineRtText = "";
        String lineText = "";
        if (busSegment.hasDetails()) {
            ArrayList transferLines = collectTransferLines(busSegment);
            String[] ret = new String[]{"", ""};
            Iterator it = transferLines.iterator();
            while (it.hasNext()) {
                FeedRequest info = (FeedRequest) it.next();
                if (!info.hasPageNum() || info.getPageNum() == -1 || info.getPageNum() > 5) {
                    lineText = lineText + " " + info.getToken() + " / ";
                } else {
                    lineRtText = lineRtText + " " + info.getToken() + " / ";
                }
            }
            ret[0] = trimTrailingSeparator(lineRtText);
            ret[1] = trimTrailingSeparator(lineText);
            return ret;
        }
        return null;
    }

    /**
     * Cuts the last two characters, the "/ " of the final separator, and keeps the space before
     * it: " A / " becomes " A ", and strings of two characters or fewer become empty.
     */
    private String trimTrailingSeparator(String value) {
        int length = value.length() - 2;
        if (length > 0) {
            return value.substring(0, length);
        }
        return "";
    }

    /**
     * Each detail summary becomes a FeedRequest keyed by its name with its author as token;
     * pageNum starts at -1 and is replaced by the last segment's weight cast to int when line,
     * station and segment are all found in the cache.
     */
    private ArrayList collectTransferLines(SearchResponse busSegment) {
        ArrayList res = new ArrayList();
        Iterator it = busSegment.getDetails().iterator();
        while (it.hasNext()) {
            Summary details = (Summary) it.next();
            FeedRequest info = new FeedRequest();
            info.setKey(details.getName());
            info.setToken(details.getAuthor());
            info.setPageNum(-1);
            BusRouteInfo busRouteInfo = RouteCacheManager.getInstance().getLine(details.getName());
            if (busRouteInfo != null) {
                BusRouteMessage busRouteMessage = RouteUtil.findStationByName(busRouteInfo, details.getDescription());
                if (busRouteMessage != null) {
                    Segment lastSegment = RouteUtil.getLastSegment(busRouteMessage);
                    if (lastSegment != null) {
                        info.setPageNum((int) lastSegment.getWeight());
                    }
                }
            }
            res.add(info);
        }
        return res;
    }

    public void setWalkClickListener(View.OnClickListener listener) {
        this.walkClickListener = listener;
    }

    public void setBusClickListener(OnClickListener listener) {
        this.busClickListener = listener;
    }

    /**
     * Null and non-BUS routes leave the previous content in place. Clearing the views and
     * hasLeadingWalk first keeps an earlier route's entries out of the new list, and the three add
     * steps run in container order.
     */
    public void setRoute(Route route) {
        if (route != null && route.getType() == TravelMode.BUS) {
            this.segmentContainer.removeAllViews();
            this.segmentViews.clear();
            this.hasLeadingWalk = false;
            addStartView(route);
            addSegmentViews(route);
            // After the last segment, sameLineNext is false again, whether the route ends in a
            // walk with its end view or in a ride with nothing after it.
            addEndView(route);
        }
    }

    private void addSegmentViews(Route route) {
        for (int i = 0; i < route.getSegments().size(); i++) {
            View segmentView;
            Route2 segment = (Route2) route.getSegments().get(i);
            if (segment instanceof PageListResponse) {
                segmentView = createWalkView(segment);
            } else if (segment instanceof SearchResponse) {
                segmentView = createBusView(route, i, (SearchResponse) segment);
            } else {
                segmentView = null;
            }
            // Each view carries its segment index in the route as its tag.
            segmentView.setTag(Integer.valueOf(i));
            this.segmentContainer.addView(segmentView);
            this.segmentViews.add(segmentView);
        }
    }

    private void addEndView(Route route) {
        // The last segment is read, so the route needs at least one segment; the end view reuses
        // StartSegmentView with start set to false.
        int segmentCount = route.getSegments().size();
        // A trailing walk gets an end-point view labelled with route.getEnd()'s name.
        Route2 segment = (Route2) route.getSegments().get(segmentCount - 1);
        if (segment instanceof PageListResponse) {
            View segmentView = createStartView(false, route.getEnd().getNick());
            this.segmentViews.add(segmentView);
            this.segmentContainer.addView(segmentView);
        }
    }

    /**
     * Only a leading walk adds a start view labelled with the route start's nick and sets
     * hasLeadingWalk, which shifts every later view index by one.
     */
    private void addStartView(Route route) {
        Route2 segment = (Route2) route.getSegments().get(0);
        if (segment instanceof PageListResponse) {
            View segmentView = createStartView(true, route.getStart().getNick());
            this.segmentViews.add(segmentView);
            this.hasLeadingWalk = true;
            this.segmentContainer.addView(segmentView);
        }
    }

    /**
     * The walk view shows the segment's getType() value as its distance and uses the walk click
     * listener.
     */
    private View createWalkView(Route2 segment) {
        PageListResponse walkSegment = (PageListResponse) segment;
        WalkSegmentView view = new WalkSegmentView(this.context, null);
        view.setDistance(walkSegment.getType());
        view.setOnClickListener(this.walkClickListener);
        this.sameLineNext = false;
        return view;
    }

    private View createStartView(boolean start, String place) {
        StartSegmentView view = new StartSegmentView(this.context, null);
        view.setStartPoint(start, place);
        this.sameLineNext = false;
        return view;
    }

    /**
     * sameLineBefore is the flag left by the previous bus view, and the new flag looks ahead to
     * the next segment: when a ride's label2 equals the next ride's name2, the first gets
     * sameLineNext true and the second sameLineBefore true.
     */
    private View createBusView(Route route, int index, SearchResponse busSegment) {
        BusSegmentView view = new BusSegmentView(this.context, null);
        boolean sameLineBefore = this.sameLineNext;
        this.sameLineNext = isSameLineAhead(route, busSegment, index + 1);
        view.setSegment(busSegment, sameLineBefore, this.sameLineNext);
        view.setItemClickListener(this.busClickListener, index);
        return view;
    }

    // True when the next segment is a bus ride starting where this one ends
    private boolean isSameLineAhead(Route route, SearchResponse busSegment, int index) {
        // Past the last segment or before a walk the result is false; the two names are compared
        // after trimming surrounding whitespace.
        if (index >= route.getSegments().size()) {
            return false;
        }
        Route2 aheadSegment = (Route2) route.getSegments().get(index);
        if (aheadSegment instanceof PageListResponse) {
            return false;
        }
        if ((aheadSegment instanceof SearchResponse) && busSegment.getSummary().getLabel2().trim().equals(((SearchResponse) aheadSegment).getSummary().getName2().trim())) {
            return true;
        }
        return false;
    }
}
