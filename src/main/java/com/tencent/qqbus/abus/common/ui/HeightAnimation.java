/*
 * Sets a view's height on each frame to startHeight minus heightDelta times progress; for example,
 * 300 and 100 give 250 halfway and 200 at the end. A negative delta grows the view. requestLayout
 * makes each new height take effect, and willChangeBounds reports that the bounds change.
 */
package com.tencent.qqbus.abus.common.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation
{
    final int startHeight;
    final int heightDelta;
    final View view;

    HeightAnimation(int startHeight, int heightDelta, View view) {
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        int height = (startHeight - (int)(heightDelta * interpolatedTime));
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
