/*
 * Turns a ListView into a pull-to-refresh list: a header row hidden by negative top padding is
 * revealed, at one third of the finger's travel, as the user drags down from the top. onScroll
 * records whether the header row is showing, onTouchEvent moves refreshState among DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING and sets the header padding, and
 * updateHeaderState changes the arrow, spinner and text to match each state. Releasing in
 * RELEASE_TO_REFRESH calls the listener, and the list stays in REFRESHING until onRefreshComplete
 * returns it to DONE.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqbus.R;

import java.util.Date;

public class QQPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Codes held in refreshState; once set up, the header starts in DONE.
     */
    private final static int RELEASE_TO_REFRESH = 0;
    private final static int PULL_TO_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;

    private View headerView;
    private boolean pullEnabled = false;

    private ImageView arrowImage;
    private ProgressBar progressBar;

    private TextView tipsText;
    private TextView lastModifiedText;

    private int refreshState;
    private int touchSlop;

    private boolean isAtTop; // 是否在最顶端

    /**
     * Measured natural height of the header; its top padding runs from -headerHeight (hidden)
     * through 0 (fully shown) to above 0 when pulled past the release point.
     */
    private int headerHeight;
    private int startY; // 保存Y
    /**
     * Set when the header enters RELEASE_TO_REFRESH, so that a fall back to PULL_TO_REFRESH flips
     * the arrow back down; cleared by that flip and on finger up.
     */
    private boolean refreshPending;
    /**
     * True from the first down, or the first move past the slop check, until finger up; while it
     * is true, startY stays fixed as the drag's origin.
     */
    private boolean isDragging;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private RefreshListener refreshListener;

    public QQPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHeader(context);
    }

    private void initHeader(Context context) {
        setCacheColorHint(Color.argb(0, 0, 0, 0));

        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null, false);

        // In the layout editor only the header is inflated: the other fields stay unset and
        // pullEnabled stays false, so isAtTop never becomes true and touches go straight to the
        // ListView.
        if (!isInEditMode()) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

            tipsText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_tips);
            lastModifiedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_header_lastmodified);

            arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_header_arrow);
            arrowImage.setMinimumWidth(70);
            arrowImage.setMinimumHeight(50);

            progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_header_progressbar);

            // The header is not attached yet, so it is measured by hand to learn its natural
            // height.
            measureView(headerView);
            headerHeight = headerView.getMeasuredHeight();

            // A negative top padding equal to its height moves the header's content out of view
            // while the header stays in the list.
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            headerView.invalidate();

            // Added as a non-selectable header with no data, so it sits at list position 0.
            addHeaderView(headerView, null, false);
            setOnScrollListener(this);

            // The arrow turns 180 degrees about its centre when a release would refresh, and
            // flipDownAnimation turns it back; fillAfter keeps the final angle once the animation
            // ends.
            flipUpAnimation = new RotateAnimation(0, -180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUpAnimation.setInterpolator(new LinearInterpolator());
            flipUpAnimation.setDuration(250);
            flipUpAnimation.setFillAfter(true);

            flipDownAnimation = new RotateAnimation(-180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setInterpolator(new LinearInterpolator());
            flipDownAnimation.setDuration(200);
            flipDownAnimation.setFillAfter(true);

            refreshState = DONE;
            isAtTop = false;
            pullEnabled = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header can be pulled only while item 0, the header row, is at least partly visible.
        if (pullEnabled) {
            if (firstVisibleItem == 0) {
                isAtTop = true;
            } else {
                isAtTop = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Away from the top, touches go only to the ListView; during a pull, each event is still
        // passed to super afterwards, so list scrolling keeps working.
        if (isAtTop) {
            switch (ev.getAction()) {
                // On finger up, a partial pull snaps back and a pull past the release point starts
                // a refresh; a refresh already running is left alone, and the drag bookkeeping is
                // reset in every case.
                case MotionEvent.ACTION_UP:
                    if (refreshState != REFRESHING) {
                        if (refreshState == PULL_TO_REFRESH) {
                            refreshState = DONE;
                            updateHeaderState();
                        }
                        if (refreshState == RELEASE_TO_REFRESH) {
                            refreshState = REFRESHING;
                            updateHeaderState();

                            triggerRefresh();
                        }
                    }
                    isDragging = false;
                    refreshPending = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Only the first down of a drag sets the origin.
                    if (!isDragging) {
                        isDragging = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();

                    // The move is handled only when the touch's y position inside the list, not
                    // the drag distance, exceeds touchSlop.
                    int curY = Math.abs(tempY); // 取绝对值
                    if (curY > touchSlop) {
                        if (!isDragging) {
                            isDragging = true;
                            startY = tempY;
                        }

                        // While refreshing, drags only scroll the list and leave the header where
                        // it is.
                        if (refreshState == REFRESHING) {
                            break;
                        }

                        // The three state checks run in sequence on the same event, so one move
                        // can pass through several states (for example from RELEASE_TO_REFRESH to
                        // PULL_TO_REFRESH), and the padding is then set for whichever state
                        // remains.
                        if (isDragging) {
                            if (refreshState == RELEASE_TO_REFRESH) {
                                // Keeping the list at position 0 makes the drag move the header
                                // rather than scroll the items.
                                setSelection(0);
                                // This uses integer division: with headerHeight 60, a 150 px drag
                                // gives 50 < 60 and falls back to PULL_TO_REFRESH, while a drag at
                                // or above the origin ends the pull.
                                if (((tempY - startY) / 3 < headerHeight)
                                        && (tempY - startY) > 0) {
                                    refreshState = PULL_TO_REFRESH;
                                    updateHeaderState();
                                } else if (tempY - startY <= 0) {
                                    refreshState = DONE;
                                    updateHeaderState();
                                }
                            }

                            if (refreshState == PULL_TO_REFRESH) {
                                setSelection(0);
                                // The release point is a drag of three header heights, e.g. 180 px
                                // for a 60 px header.
                                if (((tempY - startY) / 3.0f) >= headerHeight) {
                                    refreshState = RELEASE_TO_REFRESH;
                                    refreshPending = true;
                                    updateHeaderState();
                                } else if (tempY - startY <= 0) {
                                    refreshState = DONE;
                                    updateHeaderState();
                                }
                            }

                            if (refreshState == DONE) {
                                if (tempY - startY > 0) {
                                    refreshState = PULL_TO_REFRESH;
                                    updateHeaderState();
                                }
                            }

                            if (refreshState == PULL_TO_REFRESH) {
                                // The header shows a third of the drag: with headerHeight 60 and a
                                // 90 px drag, the padding is -60 + 30 = -30, so half the header is
                                // revealed.
                                headerView.setPadding(0, (int) (-1 * headerHeight + ((tempY - startY) / 3.0f)), 0, 0);
                            }

                            if (refreshState == RELEASE_TO_REFRESH) {
                                // Past the release point the padding goes above 0, e.g. a 240 px
                                // drag with headerHeight 60 gives 80 - 60 = 20.
                                headerView.setPadding(0, (int) ((tempY - startY) / 3.0f - headerHeight), 0, 0);
                            }
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Applies the look for the current refreshState, so callers must set the state before calling
     * it.
     */
    private void updateHeaderState() {
        switch (refreshState) {
            case RELEASE_TO_REFRESH:
                arrowImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tipsText.setVisibility(VISIBLE);
                lastModifiedText.setVisibility(VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                tipsText.setText("松开刷新");
                break;
            case PULL_TO_REFRESH:
                progressBar.setVisibility(GONE);
                tipsText.setVisibility(VISIBLE);
                lastModifiedText.setVisibility(VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.setVisibility(VISIBLE);
                // 是由RELEASE_To_REFRESH状态转变来的
                if (refreshPending) {
                    refreshPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                }
                tipsText.setText("下拉刷新");
                break;
            case REFRESHING:
                // Slides the header to padding 0 so it stays fully visible during the refresh.
                animateHeaderPadding(headerView, 0, 0, 0, 0);

                progressBar.setVisibility(VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                tipsText.setText("正在刷新...");
                lastModifiedText.setVisibility(VISIBLE);
                break;
            case DONE:
                animateHeaderPadding(headerView, 0,
                        -1 * headerHeight, 0, 0); // header处于可见状态，需要回弹动画到不可见状态

                progressBar.setVisibility(GONE);

                arrowImage.clearAnimation();
                tipsText.setText("下拉刷新");
                lastModifiedText.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Passes the header's current four paddings and the targets to a HeaderPaddingAnimation
     * running 300 ms with a decelerating interpolator, so DONE and REFRESHING start from wherever
     * the drag left the header.
     */
    private void animateHeaderPadding(View headerView,
                                      int left, int top, int right, int bottom) {
        float fromLeftPadding = headerView.getPaddingLeft();
        float fromTopPadding = headerView.getPaddingTop();
        float fromRightPadding = headerView.getPaddingRight();
        float fromBottomPadding = headerView.getPaddingBottom();

        Animation anim = new HeaderPaddingAnimation(
                this,
                fromLeftPadding,
                left,
                fromTopPadding,
                top,
                fromRightPadding,
                right,
                fromBottomPadding,
                bottom,
                headerView);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());

        headerView.startAnimation(anim);
    }

    // 计算Headerview自身的大小
    private void measureView(View child) {
        // Inflated with a null root, the header has no layout params, so a fill-parent width and a
        // wrap-content height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise the height is left unconstrained,
        // so the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void triggerRefresh() {
        // Without a listener nothing happens. The state stays REFRESHING until onRefreshComplete,
        // and further pulls are ignored while it stays there.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Ends a refresh: the header slides back out of view and the next pull is handled.
     */
    public void onRefreshComplete() {
        refreshState = DONE;
        updateHeaderState();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each time an adapter is set, the header's last-updated line is stamped with the current
        // local time.
        lastModifiedText.setText("最近更新:" + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

}
