package com.tencent.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Passes a tap to {@link QQExpandableLayout}, which toggles when it hits the header.
 */
class ExpandGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final QQExpandableLayout layout;

    ExpandGestureListener(QQExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        layout.handleTap(e);
        return true;
    }
}
