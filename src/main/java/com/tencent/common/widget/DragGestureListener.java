package com.tencent.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A long press on a row of {@link QQDragableListView} starts dragging that row.
 */
class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final QQDragableListView list;

    DragGestureListener(QQDragableListView list) {
        this.list = list;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View v = list.findChildAt(e.getY());
        if (v != null) {
            list.startDrag(v, e);
        }
    }
}
