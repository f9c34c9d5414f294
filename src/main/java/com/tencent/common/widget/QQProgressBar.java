/*
 * Sets its first child's width to the progress fraction of the bar's own width, and redoes this on
 * layout only after setProgress marks the width stale.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 水平的进度条，里面的第一个子控件的宽会跟进度值改变
 */
public class QQProgressBar extends LinearLayout {
    private float progress = 0.0f;
    private boolean needsLayout = true;

    public QQProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGravity();
    }

    private void initGravity() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * Progress is a fraction of the bar's width: for a 400 px bar, 0.25 gives a 100 px child.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        needsLayout = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // needsLayout is cleared on the first layout that finds a child. Later layouts keep the
        // width already set until the progress changes.
        if (needsLayout) {
            applyProgressWidth();
        }
    }

    private void applyProgressWidth() {
        // Without a child, needsLayout stays true, so the width is applied on a later layout once
        // a child exists.
        View progressView = this.getChildAt(0);
        if (progressView != null) {
            needsLayout = false;

            ViewGroup.LayoutParams params = progressView.getLayoutParams();
            params.width = (int) (this.getWidth() * progress);

            // The new params.width takes effect only when the child is laid out again, hence this
            // request.
            progressView.requestLayout();
        }
    }
}
