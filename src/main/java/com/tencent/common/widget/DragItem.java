package com.tencent.common.widget;

/**
 * An adapter of {@link QQDragableListView} that is told when a row is picked up and where it lands
 * (data positions, headers excluded).
 */
public interface DragItem {
    void onDragStart(int position);

    void onDragSettled(int from, int to);
}
