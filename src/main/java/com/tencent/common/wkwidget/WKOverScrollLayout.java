package com.tencent.common.wkwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base for the header and footer shown during a pull. The parent hides it with negative padding
 * equal to contentHeight.
 */
public class WKOverScrollLayout extends FrameLayout {

    protected Context context;
    protected View contentView;
    protected int contentHeight;

    public WKOverScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public WKOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from the constructor. Overrides must call super first, because contentView is created
     * here.
     */
    protected void init(Context context) {
        this.context = context;
        contentView = createContent(context);
        addView(contentView);

        // measure(0, 0) passes unspecified specs, so the content reports its natural height before
        // any layout pass.
        contentView.measure(0, 0);

        contentHeight = contentView.getMeasuredHeight();

        // INVISIBLE, unlike GONE, keeps the layout's space, so the padding offset stays correct.
        hide();
    }

    protected View createContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.TRANSPARENT);

        return layout;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * hide layout
     */
    public void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * show layout
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * get the scroll offset to hold while refreshing
     *
     * @return scroll offset of the parent view while refreshing
     */
    public int getRefreshingOffset() {
        // Zero means the parent scrolls back to its rest position.
        return 0;
    }

    /**
     * get the scroll offset to return to on reset
     *
     * @return scroll offset of the parent view after a reset
     */
    public int getResetOffset() {
        return 0;
    }

    /**
     * called by parent view when refreshing starts
     */
    public void onRefreshing() {
    }

    /**
     * called by parent view while pulling, before the release threshold is reached
     */
    public void onPullToRefresh() {
    }

    /**
     * called by parent view once the pull passes the release threshold
     */
    public void onReleaseToRefresh() {
    }

    /**
     * called by parent view when scroll to origin  set sub view properties
     */
    public void onReset() {
    }
}
