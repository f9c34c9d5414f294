/*
 * A LinearLayout that offers only the constructor used when inflating from XML.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QQSelectLinearLayout extends LinearLayout {
    public QQSelectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
