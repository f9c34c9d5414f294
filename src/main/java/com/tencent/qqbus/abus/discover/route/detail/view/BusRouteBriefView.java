/*
 * Renders a one-card summary of a route: a recommendation hint for walking routes, a row of icons
 * for the bus and subway rides, and a line with duration, total walking distance and an optional
 * price. setRoute runs the steps in order and sets up the row container lazily before icons are
 * added to it. Segment views are inflated once, cached by position in segmentViews and rebound on
 * each later setRoute.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.data.route.format.DistanceFormatter;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.Route2;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.view.CustomLinearLayout;
import com.tencent.bus.resid.ColorRes;
import com.tencent.bus.resid.DimenRes;
import com.tencent.bus.resid.DrawableRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class BusRouteBriefView extends LinearLayout {
    private Context context = null;
    private CustomLinearLayout contentLayout;
    /**
     * Inflated segment views indexed by their position in the row; the list only grows.
     */
    private ArrayList segmentViews;

    public BusRouteBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BusRouteBriefView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(LayoutIds.abus_route_brief_view, this);
    }

    /**
     * A null route leaves the card unchanged; ensureContentLayout has to run before
     * addSegmentIcons, which writes into contentLayout.
     */
    public void setRoute(Route route) {
        if (route != null) {
            updateWalkHint(route);
            ensureContentLayout();
            addSegmentIcons(route);
            updateSummary(route);
        }
    }

    private void updateWalkHint(Route route) {
        TextView hint = (TextView) findViewById(ResourceIds.solution_feature_desc);
        if (route.getType() == TravelMode.WALK) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(this.context.getString(StringIds.route_des_recommend));
            return;
        }
        hint.setVisibility(View.GONE);
    }

    /**
     * Only rides from the filtered list arrive here, so the cast holds and offset is 1 or 2;
     * offset 2 picks the subway icon and 1 the bus icon.
     */
    private void bindSegmentView(View segmentView, Route2 segment, boolean showArrow) {
        ImageView icon = (ImageView) segmentView.findViewById(ResourceIds.abus_brief_segment_icon);
        TextView name = (TextView) segmentView.findViewById(ResourceIds.segment_name);
        View arrow = segmentView.findViewById(ResourceIds.arrow);
        icon.setVisibility(View.VISIBLE);
        SearchResponse busSegment = (SearchResponse) segment;
        int offset = busSegment.getOffset();
        if (offset == 2) {
            icon.setImageResource(DrawableRes.icon_brief_subway);
        } else if (offset == 1) {
            icon.setImageResource(DrawableRes.icon_brief_bus);
        }
        name.setVisibility(View.VISIBLE);
        // The name shown is the summary's author with any leading subway prefix removed.
        name.setText(stripSubwayPrefix(busSegment.getSummary().getAuthor()));
        // The arrow shows on every segment but the first, since addSegmentIcons passes i != 0.
        int visibility = showArrow ? View.VISIBLE : View.GONE;
        arrow.setVisibility(visibility);
    }

    /**
     * Drops the two-character prefix 地铁 when present, so 地铁2号线 becomes 2号线; null, empty and other
     * names come back unchanged.
     */
    private String stripSubwayPrefix(String name) {
        if (StringUtils.isEmpty(name) || !name.startsWith("地铁")) {
            return name;
        }
        return name.substring(2);
    }

    /**
     * The row is cleared first so cached views can be added again without an existing parent. Only
     * SearchResponse rides with offset 1 or 2 are kept: for segments walk, bus, walk, subway the
     * row gets two views, the bus one without an arrow and the subway one with.
     */
    private void addSegmentIcons(Route route) {
        this.contentLayout.removeAllViews();
        ArrayList filterSegments = new ArrayList();
        Iterator it = route.getSegments().iterator();
        while (it.hasNext()) {
            Route2 segment = (Route2) it.next();
            if (segment instanceof SearchResponse) {
                int offset = ((SearchResponse) segment).getOffset();
                if (offset == 1 || offset == 2) {
                    filterSegments.add(segment);
                }
            }
        }
        for (int i = 0; i < filterSegments.size(); i++) {
            Route2 segment = (Route2) filterSegments.get(i);
            View segmentView = getSegmentView(i);
            bindSegmentView(segmentView, segment, i != 0);
            this.contentLayout.addView(segmentView);
        }
    }

    /**
     * Only the first call does work: it finds the row container and gives it at most two rows, an
     * ellipsis footer and spacing from the common margin.
     */
    private void ensureContentLayout() {
        if (this.contentLayout == null) {
            this.contentLayout = (CustomLinearLayout) findViewById(ResourceIds.solution_content);
            this.contentLayout.setMaxRows(2);
            this.contentLayout.setFooterView(createEllipsisView("..."));
            this.contentLayout.setSpacing((int) this.context.getResources().getDimension(DimenRes.abus_common_margin));
        }
    }

    /**
     * Builds the footer label; size unit 0 is pixels, matching the pixel value getDimension
     * returns, and the text is single-line with an end ellipsis.
     */
    private View createEllipsisView(String text) {
        TextView view = new TextView(this.context);
        view.setTextSize(0, this.context.getResources().getDimension(DimenRes.abus_text_size_medium));
        view.setTextColor(this.context.getResources().getColor(ColorRes.abus_color_black));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setIncludeFontPadding(false);
        view.setText(text);
        return view;
    }

    // Reuses previously inflated segment views where possible
    private View getSegmentView(int index) {
        // Returns the cached view at index or inflates a new one; a new view is appended, which
        // keeps list position equal to index because addSegmentIcons asks for 0, 1, 2 and so on in
        // order.
        View view = null;
        if (this.segmentViews == null) {
            this.segmentViews = new ArrayList();
        }
        if (index < this.segmentViews.size()) {
            try {
                view = (View) this.segmentViews.get(index);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        if (view != null) {
            return view;
        }
        view = LayoutInflater.from(this.context).inflate(LayoutIds.abus_route_brief_segment, null);
        this.segmentViews.add(view);
        return view;
    }

    /**
     * Duration comes from the route's startIndex; walking distance is the sum of getType() over
     * walk segments, so walks of 300 and 450 give 750 before formatting.
     */
    private void updateSummary(Route route) {
        View summary = findViewById(ResourceIds.solution_summary);
        TextView time = (TextView) summary.findViewById(ResourceIds.time);
        time.setText(DistanceFormatter.formatDuration(this.context, route.getStartIndex()));
        int walkDistance = 0;
        Iterator it = route.getSegments().iterator();
        while (it.hasNext()) {
            Route2 segment = (Route2) it.next();
            if (segment instanceof PageListResponse) {
                walkDistance += segment.getType();
            }
        }
        TextView walk = (TextView) summary.findViewById(ResourceIds.walk);
        walk.setText(this.context.getString(StringIds.walk_good_summary, new Object[]{DistanceFormatter.formatDistance(this.context, walkDistance)}));
        // Level 1 turns the time green and level 3 the walking distance; other levels change no
        // color.
        int level = route.getLevel();
        if (level == 1) {
            time.setTextColor(this.context.getResources().getColor(ColorRes.abus_color_green));
        } else if (level == 3) {
            walk.setTextColor(this.context.getResources().getColor(ColorRes.abus_color_green));
        }
        TextView price = (TextView) summary.findViewById(ResourceIds.price);
        View priceSep = summary.findViewById(ResourceIds.price_sep);
        // The price shows only with a limit present and count 401 or 400. getLimit is divided by
        // 100 and formatted to one decimal in the default locale, so 250 gives 2.5, shown as 约2.5元
        // for 401 and 2.5元 for 400.
        if (route.hasLimit()) {
            float realPrice = route.getLimit() / 100.0f;
            String pri = String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(realPrice)});
            if (route.getCount() == 401) {
                price.setVisibility(View.VISIBLE);
                priceSep.setVisibility(View.VISIBLE);
                price.setText("约" + pri + "元");
                return;
            } else if (route.getCount() == 400) {
                price.setVisibility(View.VISIBLE);
                priceSep.setVisibility(View.VISIBLE);
                price.setText(pri + "元");
                return;
            } else {
                price.setVisibility(View.GONE);
                priceSep.setVisibility(View.GONE);
                return;
            }
        }
        price.setVisibility(View.GONE);
        priceSep.setVisibility(View.GONE);
    }
}
