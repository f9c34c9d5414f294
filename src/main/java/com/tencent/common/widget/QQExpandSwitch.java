/*
 * FrameLayout that paints itself through a SwitchDrawer when one is set, and falls back to normal
 * child drawing otherwise.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QQExpandSwitch extends FrameLayout {
    public QQExpandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    private boolean toggled = false;
    private SwitchDrawer drawer;
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With a drawer present, the children are not drawn at all. The drawer paints the whole
        // view.
        if (drawer != null) {
            System.currentTimeMillis();
            drawer.draw(canvas);
            System.currentTimeMillis();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
