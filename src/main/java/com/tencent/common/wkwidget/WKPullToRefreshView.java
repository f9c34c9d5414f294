/*
 * Lets the user drag a scrollable content view past its start or end to reveal a header or footer
 * layout and trigger a refresh. onInterceptTouchEvent decides when a drag becomes a pull (content
 * at an edge, travel past the touch slop), then onTouchEvent turns each move into a damped scroll
 * of this whole layout and drives the state machine in setState. On release it animates back to
 * rest, or to the layout's refreshing offset and then notifies the OnRefreshListener, swallowing
 * touches until onRefreshComplete. Subclasses supply the content view and the isAtStart and
 * isAtEnd tests.
 */
package com.tencent.common.wkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.tencent.common.util.base.DisplayUtils;

public abstract class WKPullToRefreshView extends LinearLayout {

    /**
     * Pull states: NONE at rest, PULL_TO_REFRESH below the layout's content height,
     * RELEASE_TO_REFRESH at or past it, and REFRESHING while the refresh runs; setState runs each
     * state's entry action.
     */
    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_NONE = 3;
    protected View contentView;
    private OnRefreshListener refreshListener;
    private WKOverScrollLayout headerLayout;
    private WKOverScrollLayout footerLayout;
    /**
     * Layout for the pull in progress, chosen in updateScroll from pullDirection; package-visible
     * so ResetCallback can call its onReset. Null until a pull first moves.
     */
    WKOverScrollLayout currentLayout;
    /**
     * Used only as the two constants of calculateDamping, not as the sizes of any layout.
     */
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int touchSlop;
    private int scrollDuration = 300;

    private Mode mode = Mode.BOTH;
    private Mode pullDirection;

    private int state = STATE_NONE;
    private boolean pulling = false;
    private int startY;
    /**
     * Y of the DOWN that began the gesture; the travel that updateScroll damps is measured from
     * here, so it includes the touch slop.
     */
    private int downY;

    public WKPullToRefreshView(Context context) {
        super(context);
        init(context, null);
    }

    public WKPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WKPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Sends children, such as those declared in XML, into the content view, and drops them when it
     * is not a ViewGroup; the content, header and footer of this class go in through
     * super.addView.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(child, index, params);
        }
    }

    /**
     * create your content view by override this
     */
    protected abstract View createContentView(Context context, AttributeSet attrs);

    protected void init(Context context, AttributeSet attrs) {
        // The damped scroll approaches this size as the pull grows but never reaches it.
        headerHeight = (int) DisplayUtils.dpToPx(context, 150.0F);
        footerHeight = (int) DisplayUtils.dpToPx(context, 150.0F);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        contentView = createContentView(context, attrs);

        // MATCH_PARENT both ways with weight 1, so the content takes the room left by the header
        // and footer.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0F;
        super.addView(contentView, -1, params);
    }

    /**
     * Adds the header at index 0 and the footer at the end, but only for the directions the
     * current mode allows, so setMode has to come first. Negative padding equal to each layout's
     * measured height puts that layout outside the visible area until the view scrolls.
     */
    public void setRefreshLayouts(WKOverScrollLayout headerLayout, WKOverScrollLayout footerLayout) {
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;

        int headerPadding = this.getHeaderPadding();
        int footerPadding = this.getFooterPadding();
        this.setPadding(0, headerPadding, 0, footerPadding);
    }

    private int getFooterPadding() {
        int padding = 0;
        if (null != footerLayout && this.mode.allowsPullFromEnd()) {
            super.addView(footerLayout, -1, new android.widget.LinearLayout.LayoutParams(-1, -2));
            // For a footer 120 px tall, the bottom padding becomes -120, so the footer sits just
            // below the bottom edge.
            padding = 0 - footerLayout.getContentHeight();
        }
        return padding;
    }

    private int getHeaderPadding() {
        int padding = 0;
        if (null != headerLayout && this.mode.allowsPullFromStart()) {
            super.addView(headerLayout, 0, new android.widget.LinearLayout.LayoutParams(-1, -2));
            padding = 0 - headerLayout.getContentHeight();
        }
        return padding;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Returns true only once a pull is under way, so normal scrolls and taps still reach the
     * content. For example, a DOWN at y 300 then a MOVE to 320 with a slop of 16 gives a travel of
     * 20, which starts a header pull if isAtStart holds; from then on every non-DOWN event is
     * taken.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;

        if (this.mode.allowsPull()) {
            final int action = event.getAction();

            if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {

                pulling = false;

            } else {

                if (this.pulling && action != MotionEvent.ACTION_DOWN) {

                    intercept = true;

                } else {
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            if (isRefreshing()) {
                                return true;
                            }
                            if (canPull()) {
                                int y = (int) event.getY();
                                int diff = y - startY;
                                if (Math.abs(diff) > touchSlop) {
                                    this.startPull(y, diff);
                                }
                            }
                            break;

                        case MotionEvent.ACTION_DOWN:
                            if (this.canPull()) {
                                this.startY = (int) event.getY();
                                this.downY = this.startY;
                                this.pulling = false;
                            }
                            break;
                    }

                    intercept = this.pulling;
                }
            }
        }
        return intercept;
    }

    /**
     * The sign of the travel picks the direction: downward needs PULL_FROM_START allowed and the
     * content at its start, upward needs PULL_FROM_END and the content at its end. Otherwise
     * pulling stays false and startY is zeroed.
     */
    private void startPull(int y, int detlaY) {
        startY = 0;

        pulling = false;

        if (detlaY >= 1 && mode.allowsPullFromStart() && isAtStart()) {
            pullDirection = Mode.PULL_FROM_START;
            startY = y;
            pulling = true;
        } else if (detlaY <= -1 && mode.allowsPullFromEnd() && isAtEnd()) {
            pullDirection = Mode.PULL_FROM_END;
            startY = y;
            pulling = true;
        }
        // Set directly, without setState's entry actions, so updateScroll's next call moves the
        // state to PULL_TO_REFRESH and shows the pull hint.
        state = STATE_NONE;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        if (this.mode.allowsPull()) {
            if (isRefreshing()) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
                return false;
            }

            int y = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        pulling = false;
                        onRelease();
                        result = true;
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    if (canPull()) {
                        startY = (int) event.getY();
                        downY = startY;
                        result = true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (pulling) {
                        startY = (int) event.getY();
                        result = true;

                        // Travel from the DOWN point, positive downward: downY 300 and a current y
                        // of 360 give 60, which updateScroll then damps.
                        y = startY - downY;

                        // True when the finger has crossed back past the DOWN point against the
                        // pull direction. The pull is then re-evaluated and the scroll is not
                        // updated; if the pull ends, the view animates back to rest. For example,
                        // a header pull with downY 300 now at y 280 gives -20.
                        if (isPullValid(y)) {
                            startPull(startY, y);
                            if (!pulling) {
                                setState(STATE_NONE);
                            }
                            break;
                        }
                        updateScroll(y);
                    }
                    break;
            }
        }
        return result;
    }

    private boolean isPullValid(int y) {
        return (this.pullDirection == Mode.PULL_FROM_START && y < 0 || this.pullDirection == Mode.PULL_FROM_END && y > 0);
    }

    private boolean canPull() {
        return (this.isAtEnd() || this.isAtStart());
    }

    /**
     * Maps the release onto the next state: below the threshold it resets, past it it starts
     * refreshing, and from NONE it resets again. setState then runs the matching animation.
     */
    private void onRelease() {
        if (this.state != STATE_REFRESHING) {
            if (this.state == STATE_PULL_TO_REFRESH) {
                this.state = STATE_NONE;
            }
            if (this.state == STATE_RELEASE_TO_REFRESH) {
                this.state = STATE_REFRESHING;
            }
            this.setState(this.state);
        }
    }

    /**
     * Callers invoke this once their refresh work ends; it animates back to the reset offset and
     * lets touches through again.
     */
    public void onRefreshComplete() {
        this.setState(STATE_NONE);
    }

    /**
     * Picks the layout for the pull direction, hides the previous one if the direction changed,
     * damps the travel and scrolls this whole view by it, negative for the header.
     */
    private void updateScroll(int y) {
        if (!isRefreshing()) {
            int scrollY = 0;
            WKOverScrollLayout tmpLayout = currentLayout;
            currentLayout = null;

            if (pullDirection == Mode.PULL_FROM_END) {
                currentLayout = footerLayout;
            } else if (pullDirection == Mode.PULL_FROM_START) {
                currentLayout = headerLayout;
            }

            if (tmpLayout != null && tmpLayout != currentLayout) {
                tmpLayout.hide();
            }

            if (currentLayout != null) {
                scrollY = Math.abs(y);
                // With both constants at 450 px, a travel of 450 gives 450*450/(450+450) = 225,
                // and a travel of 900 gives 300.
                scrollY = this.calculateDamping(scrollY, headerHeight, footerHeight);
                // Order matters: RELEASE drops back to PULL below the content height, PULL rises
                // to RELEASE at or above it, and NONE always goes to PULL first. So a fresh pull
                // shows the pull hint on its first move even when it is already past the
                // threshold.
                if (state == STATE_RELEASE_TO_REFRESH && scrollY < currentLayout.getContentHeight()) {
                    setState(STATE_PULL_TO_REFRESH);
                }
                if (state == STATE_PULL_TO_REFRESH && scrollY >= currentLayout.getContentHeight()) {
                    setState(STATE_RELEASE_TO_REFRESH);
                }
                if (state == STATE_NONE) {
                    setState(STATE_PULL_TO_REFRESH);
                }
                this.scrollTo(0, pullDirection == Mode.PULL_FROM_START ? -scrollY : scrollY);
            }
        }
    }

    private void setState(int state) {
        this.state = state;
        switch (this.state) {
            case STATE_PULL_TO_REFRESH:
                this.showPullHint();
                break;

            case STATE_REFRESHING:
                this.animateToRefreshing();
                break;

            case STATE_RELEASE_TO_REFRESH:
                this.showReleaseHint();
                break;

            case STATE_NONE:
                this.animateReset();
                break;
        }
    }

    private void animateToRefreshing() {
        if (currentLayout != null) {
            // Scrolls to the layout's refreshing offset so the layout stays in view;
            // RefreshStartCallback then calls startRefreshing.
            this.animateScroll(this, getScrollY(), currentLayout.getRefreshingOffset(), new RefreshStartCallback(this));
        }
    }

    /**
     * refreshListener is called with no null check, so setOnRefreshListener has to be called
     * before any refresh can start.
     */
    final void startRefreshing() {
        currentLayout.onRefreshing();

        if (pullDirection == Mode.PULL_FROM_END) {
            refreshListener.onRefreshFromEnd();
        } else if (pullDirection == Mode.PULL_FROM_START) {
            refreshListener.onRefreshFromStart();
        }
    }

    private void showPullHint() {
        if (currentLayout != null) {
            currentLayout.show();
            currentLayout.onPullToRefresh();
        }
    }

    private void showReleaseHint() {
        if (currentLayout != null) {
            currentLayout.onReleaseToRefresh();
        }
    }

    private void animateReset() {
        this.pulling = false;

        if (currentLayout != null) {
            this.animateScroll(WKPullToRefreshView.this, getScrollY(), currentLayout.getResetOffset(), new ResetCallback(
                    WKPullToRefreshView.this));
        }
    }

    private boolean isRefreshing() {
        return this.state == STATE_REFRESHING;
    }

    protected abstract boolean isAtStart();

    protected abstract boolean isAtEnd();

    protected void animateScroll(LinearLayout view, int fromY, int toY, OnAnimationEndListener callback) {
        if (fromY == toY) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            return;
        }

        Animation animation = new ScrollAnimation(WKPullToRefreshView.this, fromY, toY, view);
        animation.setDuration(this.scrollDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new ScrollAnimationListener(this, callback));
        view.startAnimation(animation);
    }

    /**
     * Grows almost one to one for short pulls and levels off toward headerHeight: 100 with both
     * constants at 450 gives 45000/550 = 81.
     */
    protected int calculateDamping(int originHeight, int headerHeight, int footerHeight) {
        return originHeight * headerHeight / (footerHeight + originHeight);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
