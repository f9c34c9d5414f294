/*
 * QQCard subclass that only adds inhale count, step, duration and a flag; drawing and bitmap
 * caching come from QQCard.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class QQInhaleLayout extends QQCard {

    private int inhaleCount = 5;
    private int inhaleStep = 5;
    private long inhaleDuration = 1000;
    private boolean inhaling = false;

    public QQInhaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
