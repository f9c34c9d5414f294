/*
 * Shows one child of a FrameLayout at a time: selectChild makes the child at the given index
 * VISIBLE and hides the rest, optionally with 400 ms fades.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * 这个控件里面的content总只有一个显示。 可以指定显示哪个。
 * <p/>
 * 不设置选择项的话，默认全部是可见的
 * <p/>
 * 使用{@link #selectChild(int, boolean)}控制选择的项
 */
public class QQSelectLayout extends FrameLayout {
    public QQSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QQSelectLayout(Context context) {
        super(context);
    }

    public QQSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Switches without animation.
     */
    public void selectChild(int index) {
        selectChild(index, false);
    }

    /**
     * 选择指定索引的子view，0开始
     *
     * @param index     索引
     * @param animation 是否使用动画
     */
    public void selectChild(final int index, boolean animation) {
        // An index outside 0..childCount-1 matches no child, so every child is hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (index == i) {
                if (animation) {
                    child.setVisibility(View.VISIBLE);
                    // The chosen child fades in from transparent, even if it was already visible.
                    AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(400);
                    child.startAnimation(anim);
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            } else {
                // A child that is fading out stays VISIBLE until its fade ends, and
                // ChildFadeOutListener is given the layout and that child; children already
                // hidden, and all the others when there is no animation, go GONE at once.
                if (animation && child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.VISIBLE);
                    AlphaAnimation anim = new AlphaAnimation(1f, 0f);
                    anim.setDuration(400);
                    anim.setAnimationListener(new ChildFadeOutListener(this, child));
                    child.startAnimation(anim);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
