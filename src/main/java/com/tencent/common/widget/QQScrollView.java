package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QQScrollView extends ScrollView {
    private boolean scrollPending = false;
    private int savedX;
    private int savedY;

    public QQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Replays a scroll that scrollTo deferred, once per deferral.
        if (scrollPending) {
            scrollPending = false;
            scrollTo(savedX, savedY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolls when y is at the top or the first child is taller than y. Otherwise the target is saved and
        // retried after the next layout. There must be a child at index 0.
        int childHeight = getChildAt(0).getHeight();
        if (childHeight > y || y <= 0) {
            super.scrollTo(x, y);
        } else {
            // 内容还不够高，等下一次布局后再滚动
            scrollPending = true;
            savedX = x;
            savedY = y;
        }
    }
}
