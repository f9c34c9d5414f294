package com.tencent.common.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the expandable part of a {@link QQExpandableLayout} from 0 to its full height.
 */
class ExpandAnimation extends Animation {
    private final QQExpandableLayout layout;

    ExpandAnimation(QQExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        layout.applyHeight((int) (layout.collapsedHeight * interpolatedTime));
    }
}
