/*
 * ListView that posts an InitRunnable once, after its first layout pass, so that the runnable runs
 * when rows exist. initialPosition starts at -1.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用于初始化时展开某一项的需求。
 */
public class QQInitListView extends ListView {

    public QQInitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
     
    }
    
    private boolean pendingInit = true;
    
    int initialPosition = -1;
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag limits the post to one time. Posting defers the runnable until after the
        // current layout has finished.
        if (pendingInit == true) {
             pendingInit = false;
             post(new InitRunnable(this));
        }
    }

}
