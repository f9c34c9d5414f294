/*
 * Moves a highlight view between two panels: child 0 is the moving view, and child 1 is a
 * ViewGroup whose first two children are the panels. slideToFirst or slideToSecond records where
 * the moving view is, marks the target panel selected and starts a 200 ms animation. On each
 * frame, dispatchDraw advances it by setting the moving view's left margin and width between its
 * start and the panel's bounds. A touch release picks the panel to move to, and the listener
 * receives the panel once an animation finishes.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单样式。
 * <p/>
 * 提供一个容器布局，使用{@link #setLeftShown(boolean)}来控制左边或者右边的内容显示
 * <p/>
 * 指定{@link #fullSwipe}可以让这个容器在停止拖动的时候，判断拖动的距离，如果大于容器的六分之一，则动画到另一个项，否则回到原地。
 * <p/>
 * 利用{@link #slideToFirst()}或者{@link #slideToSecond()}可以切换两个项，自带动画效果
 */
public class QQSliderLayout extends RelativeLayout {
    private float ratioStart = 0.0f;
    private float ratioEnd = 0.0f;
    private boolean leftShown = true; // 逻辑左边是不是对的当前显示的内容

    /**
     * Centre and width of the moving view when the current animation began; each frame
     * interpolates from these.
     */
    private Point startCenter;
    private float startWidth;

    private boolean fullSwipe = false;
    /**
     * After a slide call at most one of these is true, and dispatchDraw animates only while one is
     * set; each event reaching onTouchEvent clears both, which stops the view where it is.
     */
    private boolean animatingToFirst = false;
    private boolean animatingToSecond = false;
    private long animationDuration = 200;
    private long animationStart = 0;
    private PanelChangeListener panelListener;

    public QQSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getContentView() {
        return getChildAt(0);
    }

    private View getFirstPanel() {
        return ((ViewGroup) getChildAt(1)).getChildAt(0);
    }

    private View getSecondPanel() {
        return ((ViewGroup) getChildAt(1)).getChildAt(1);
    }

    private View getCurrentPanel() {
        return leftShown ? getFirstPanel() : getSecondPanel();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Until a slide has run, neither panel is selected, so the first layout starts a move to
        // the first panel; setting the selection stops the layout that this move requests from
        // starting it again.
        super.onLayout(changed, l, t, r, b);

        // 自适应布局时
        if (!getFirstPanel().isSelected() &&
                !getSecondPanel().isSelected()) {
            // 默认显示第一个
            slideToFirst();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        animatingToSecond = false;
        animatingToFirst = false;
        // Only finger up acts, and every event is consumed by returning true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 处理完全侧滑效果
                if (fullSwipe) {
                    // Distance of the moving view from the layout's left and right edges.
                    float leftDistance = getContentView().getLeft();
                    float rightDistance = getWidth() - getContentView().getRight();

                    // With fullSwipe, a 600 px layout and the first panel current, a left gap of
                    // 90 px (0.15) snaps back to the first panel while 120 px (0.2) moves to the
                    // second; the second panel uses the right gap the same way.
                    if (leftShown) {
                        // 焦点在左边，判断距离比
                        if (leftDistance / getWidth() < 0.16666667F) { // 左边出现的部分不足六分之一则回弹
                            slideToFirst();
                        } else { // 越过六分之一则展示另一个
                            slideToSecond();
                        }
                    } else {
                        // 焦点在右边
                        if (rightDistance / getWidth() < 0.16666667F) {
                            slideToSecond();
                        } else {
                            slideToFirst();
                        }
                    }
                } else {
                    // Without fullSwipe, each release switches to the other panel.
                    if (leftShown) {
                        // 左边出现后指点滑动到另一个
                        slideToSecond();
                    } else {
                        slideToFirst();
                    }
                }
                break;
        }

        return true;
    }

    public void setLeftShown(boolean leftShown) {
        this.leftShown = leftShown;
    }

    public void slideToFirst() {
        if (!leftShown) { // 只有不在第一个时才切换
            setLeftShown(true);
        }
        animatingToFirst = true;
        animatingToSecond = false;
        animationStart = System.currentTimeMillis();

        // 保存初始状态
        startCenter = getContentCenter();
        startWidth = getContentWidth();

        // The selection records the target, which onLayout checks.
        getFirstPanel().setSelected(true);
        getSecondPanel().setSelected(false);

        // Invalidating makes dispatchDraw run, which starts the animation frames.
        this.requestLayout();
        this.invalidate();
    }

    public void slideToSecond() {
        if (leftShown) { // 只有不在第二个时才切换
            setLeftShown(false);
        }

        animatingToFirst = false;
        animatingToSecond = true;
        animationStart = System.currentTimeMillis();

        // 保存初始状态
        startCenter = getContentCenter();
        startWidth = getContentWidth();

        getFirstPanel().setSelected(false);
        getSecondPanel().setSelected(true);

        requestLayout();
        invalidate();
    }

    /**
     * Integer centre of the view's current bounds within the layout.
     */
    private static Point centerOf(View view) {
        return new Point((view.getRight() + view.getLeft()) / 2,
                (view.getBottom() + view.getTop()) / 2);
    }

    private Point getContentCenter() {
        return centerOf(getContentView());
    }

    private Point getFirstPanelCenter() {
        return centerOf(getFirstPanel());
    }

    private Point getSecondPanelCenter() {
        return centerOf(getSecondPanel());
    }

    private float getContentWidth() {
        return (float) getContentView().getWidth();
    }

    private float getFirstPanelWidth() {
        return (float) getFirstPanel().getWidth();
    }

    private float getSecondPanelWidth() {
        return (float) getSecondPanel().getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Each draw advances whichever animation is running, and its invalidate call requests the
        // next frame until the time is up.
        animateToFirst();
        animateToSecond();
    }

    private void animateToFirst() {
        if (animatingToFirst) {
            long now = System.currentTimeMillis();
            // Fraction of the 200 ms duration elapsed; it can pass 1 between frames, and that ends
            // the animation on that frame.
            float t = (float) (now - animationStart) / (float) animationDuration;
            float ease = easeInOut(t);

            if (t < 1.0f) {
                Point currentCenter = getFirstPanelCenter();
                // For example, with start centre 50, panel centre 250 and both widths 100, t = 0.5
                // gives ease of about 0.707, so the centre is about 191 and the left margin about
                // 141.
                float centerX = startCenter.x + (currentCenter.x - startCenter.x) * ease;

                float currentWidth = getFirstPanelWidth();
                float width = startWidth + (currentWidth - startWidth) * ease;

                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
                params.leftMargin = (int) (centerX - width / 2);
                params.width = (int) width;
                getContentView().requestLayout();
                invalidate();
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
                // The last frame copies the panel's bounds exactly, so no rounding from the
                // interpolation remains.
                params.leftMargin = getFirstPanel().getLeft();
                params.width = getFirstPanel().getWidth();
                getContentView().requestLayout();
                invalidate();
                animatingToFirst = false;

                if (panelListener != null) {
                    panelListener.onPanelChanged(getCurrentPanel());
                }
            }
        }
    }

    /**
     * Sine curve that rises fast at first and slows to reach 1 at t = 1; t = 0.5 gives about
     * 0.707.
     */
    private float easeInOut(float t) {
        return (float) Math.sin(t * Math.PI / 2);
    }

    /**
     * Same steps as animateToFirst, with the second panel as the target.
     */
    private void animateToSecond() {
        if (animatingToSecond) {
            long now = System.currentTimeMillis();
            float t = (float) (now - animationStart) / (float) animationDuration;
            float ease = easeInOut(t);

            if (t < 1.0f) {
                Point currentCenter = getSecondPanelCenter();
                float centerX = startCenter.x + (currentCenter.x - startCenter.x) * ease;

                float currentWidth = getSecondPanelWidth();
                float width = startWidth + (currentWidth - startWidth) * ease;

                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
                params.leftMargin = (int) (centerX - width / 2);
                params.width = (int) width;
                getContentView().requestLayout();
                invalidate();
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
                params.leftMargin = getSecondPanel().getLeft();
                params.width = getSecondPanel().getWidth();
                getContentView().requestLayout();
                invalidate();
                animatingToSecond = false;

                if (panelListener != null) {
                    panelListener.onPanelChanged(getCurrentPanel());
                }
            }
        }
    }
}
