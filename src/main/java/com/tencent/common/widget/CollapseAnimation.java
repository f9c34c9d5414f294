package com.tencent.common.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the expandable part of a {@link QQExpandableLayout} from its full height to 0.
 */
class CollapseAnimation extends Animation {
    private final QQExpandableLayout layout;

    CollapseAnimation(QQExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        layout.applyHeight((int) (layout.collapsedHeight * (1 - interpolatedTime)));
    }
}
