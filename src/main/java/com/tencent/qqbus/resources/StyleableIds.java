/*
 * Pairs int arrays of attribute ids with int index constants: each constant named Group_attr is a
 * position in the array named Group, so reading that slot gives the id for attr.
 */
package com.tencent.qqbus.resources;

public final class StyleableIds {
    /**
     * Several groups start at index 0, so equal values across groups are expected; an index means
     * something only against its own array.
     */
    public static final int LoadingView_loading_text = 0;
    public static final int PageControl_page_offset = 0;
    public static final int PullToRefresh_ptrAdapterViewBackground = 0;
    /**
     * Example: PullToRefresh_ptrDrawable is 6, the last slot of the seven-element PullToRefresh
     * array, which holds 2130771975.
     */
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int QQHeaderBar_header_left = 1;
    public static final int QQHeaderBar_header_left_text = 4;
    public static final int QQHeaderBar_header_padding_left = 5;
    public static final int QQHeaderBar_header_right = 2;
    public static final int QQHeaderBar_header_right_text = 3;
    public static final int QQHeaderBar_header_title_text = 0;
    public static final int RouteTitleBar_left_icon = 0;
    /**
     * The SlidingUpPanelLayout indices cover 0 to 9 with no gaps, matching its ten-element array;
     * anchorPoint at 8 selects 2130771984.
     */
    public static final int SlidingUpPanelLayout_anchorPoint = 8;
    public static final int SlidingUpPanelLayout_dragView = 6;
    public static final int SlidingUpPanelLayout_fadeColor = 4;
    public static final int SlidingUpPanelLayout_flingVelocity = 5;
    public static final int SlidingUpPanelLayout_headerHeight = 0;
    public static final int SlidingUpPanelLayout_initialState = 9;
    public static final int SlidingUpPanelLayout_overlay = 7;
    public static final int SlidingUpPanelLayout_panelHeight = 1;
    public static final int SlidingUpPanelLayout_paralaxOffset = 3;
    public static final int SlidingUpPanelLayout_shadowHeight = 2;
    public static final int[] LoadingView = {2130771992};
    public static final int[] PageControl = {2130771968};
    /**
     * Element order here fixes what the index constants above mean; reordering it without updating
     * them would make ptrMode (4) select a different id.
     */
    public static final int[] PullToRefresh = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
            2130771975};
    /**
     * QQHeaderBar_header_title_text (0) reads 2130771986 and QQHeaderBar_header_padding_left (5)
     * reads 2130771991.
     */
    public static final int[] QQHeaderBar = {2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991};
    public static final int[] RouteTitleBar = {2130771993};
    public static final int[] SlidingUpPanelLayout = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
}
