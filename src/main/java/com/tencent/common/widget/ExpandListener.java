package com.tencent.common.widget;

/**
 * Told which row of {@link QQExpandableListView} expanded or collapsed.
 */
public interface ExpandListener {
    void onExpanded(int position);

    void onCollapsed(int position);
}
