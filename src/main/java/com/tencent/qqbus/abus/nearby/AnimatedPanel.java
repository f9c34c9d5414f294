/*
 * Animates one view in and out in three independent ways: sliding from the edge given by
 * direction, collapsing and expanding its layout height, and fading its alpha. Each method clears
 * any running animation on the view, starts a new one and leaves the final state to a listener
 * class in this package, which sets the visibility or clears animating when the animation ends.
 * show and hide compare against visibilityState, so a repeated call is skipped, while collapse,
 * expand and the fades check the view's real visibility instead. setView must come first, since
 * every method uses the view.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * <p>面板类，支持滑动出现或隐藏，支持折叠展开，支持渐变显示或隐藏。
 */
public class AnimatedPanel {
    View view;
    SlideDirection direction;
    int hideDuration = 200;
    int showDuration = 200;
    /**
     * Stays -1 until setView reads the view's visibility; show and hide change it when they start,
     * before the slide has finished.
     */
    int visibilityState = -1; // 0不可见，1可见
    /**
     * Taken from the view's height on the first collapse only and kept afterwards; ExpandAnimation
     * uses it as its target height.
     */
    int expandedHeight = -1;
    /**
     * True from the start of a collapse or expand until its end listener clears it; while it is
     * true, further collapse and expand calls are ignored.
     */
    boolean animating = false;
    
    public AnimatedPanel setView(View view) {
        this.view = view;
        visibilityState = (view.getVisibility() == View.VISIBLE) ? 1 : 0;
        return this;
    }

    public AnimatedPanel setDirection(SlideDirection direction) {
        this.direction = direction;
        return this;
    }
    
    public AnimatedPanel setHideDuration(int hideDuration) {
        this.hideDuration = hideDuration;
        return this;
    }
    
    public AnimatedPanel setShowDuration(int showDuration) {
        this.showDuration = showDuration;
        return this;
    }

    /**
     * A second show while the first slide is still running does nothing, because visibilityState
     * is already 1.
     */
    public void show() {
        if (visibilityState != 1) {
            visibilityState = 1;
            slideIn();
        }
    }

    /**
     * Moves the view from one full height or width beyond the chosen edge back to its place; e.g.
     * UP with height 120 starts at y -120 and ends at 0.
     */
    public void slideIn() {
        view.clearAnimation();
        // Made visible before starting so that the slide is drawn; PanelShowEndListener sets
        // VISIBLE again at the end.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = null;
        if (direction == SlideDirection.UP) {
            animation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        } else if (direction == SlideDirection.DOWN) {
            animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        } else if (direction == SlideDirection.LEFT) {
            animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        } else if (direction == SlideDirection.RIGHT) {
            animation = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        }
        animation.setDuration(showDuration);
        animation.setAnimationListener(new PanelShowEndListener(this));
        view.startAnimation(animation);
    }

    public void hide() {
        if (visibilityState != 0) {
            visibilityState = 0;
            slideOut();
        }
    }

    /**
     * The view stays visible while it slides and PanelHideEndListener makes it INVISIBLE at the
     * end; e.g. RIGHT with width 300 ends 300 px to the right.
     */
    public void slideOut() {
        view.clearAnimation();
        TranslateAnimation animation = null;
        if (direction == SlideDirection.UP) {
            animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        } else if (direction == SlideDirection.DOWN) {
            animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        } else if (direction == SlideDirection.LEFT) {
            animation = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        } else if (direction == SlideDirection.RIGHT) {
            animation = new TranslateAnimation(0, view.getWidth(), 0, 0);
        }
        animation.setDuration(hideDuration);
        animation.setAnimationListener(new PanelHideEndListener(this));
        view.startAnimation(animation);
    }

    public void collapse() {
        if (!animating && view.getVisibility() == View.VISIBLE) {
            // Recorded only once, so a later collapse animates from the first measured height.
            if (expandedHeight < 0) {
                expandedHeight = view.getHeight();
            }
            Animation animation = new CollapseAnimation(this);
            animation.setAnimationListener(new CollapseEndListener(this));
            // Holds the zero-height last frame until CollapseEndListener sets the view GONE.
            animation.setFillAfter(true);
            animation.setDuration(hideDuration);
            view.clearAnimation();
            view.startAnimation(animation);
            animating = true;
        }
    }

    public void expand() {
        if (!animating && view.getVisibility() != View.VISIBLE) {
            // Made visible first so that the growing height is drawn from 0 up to expandedHeight.
            view.setVisibility(View.VISIBLE);
            Animation animation = new ExpandAnimation(this);
            animation.setAnimationListener(new ExpandEndListener(this));
            animation.setFillAfter(true);
            animation.setDuration(showDuration);
            view.clearAnimation();
            view.startAnimation(animation);
            animating = true;
        }
    }

    public void fadeOut() {
        if (view.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1.0f, 0);
            animation.setAnimationListener(new FadeOutEndListener(this));
            // Keeps the view transparent after the animation until FadeOutEndListener hides it.
            animation.setFillAfter(true);
            animation.setDuration(hideDuration);
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }

    public void fadeIn() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // Starts at alpha 0.1 rather than 0; there is no end listener, and fillAfter keeps the
            // view at full alpha afterwards.
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setFillAfter(true);
            animation.setDuration(showDuration);
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }
}
