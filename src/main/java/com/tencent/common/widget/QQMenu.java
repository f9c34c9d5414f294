/*
 * Overlays a full-size content area on a translucent black cover and animates both away on
 * dismiss: the content's first child slides down by the menu's height while the cover fades out,
 * each over 300 ms, and separate listener objects receive the end of each animation. A static map
 * keeps, for each Context, the menu most recently attached to a window, so code holding only a
 * Context can reach that menu.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 定制菜单样式。
 */
public class QQMenu extends FrameLayout {
    /**
     * Maps each Context to the last QQMenu attached with it. A later menu with the same Context
     * replaces the earlier entry. A menu's entry is removed when it leaves the window.
     */
    private static HashMap instances = new HashMap();

    FrameLayout contentLayout;
    View coverView;

    public QQMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        QQMenu.instances.put(getContext(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The identity check keeps a newer menu registered under the same Context from being
        // removed when an older one detaches.
        if (QQMenu.instances.get(getContext()) == this) {
            QQMenu.instances.remove(getContext());
        }
        super.onDetachedFromWindow();
    }

    /**
     * The cover is added before contentLayout, so the FrameLayout draws the content above it; the
     * cover starts GONE and fills the menu.
     */
    private void initViews() {
        coverView = new View(getContext());
        coverView.setOnClickListener(new CoverClickListener(this));
        coverView.setBackgroundColor(Color.argb(100, 0, 0, 0));
        coverView.setVisibility(View.GONE);
        addView(coverView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    // 收起菜单：内容向下滑出，遮罩淡出
    public void dismiss() {
        if (contentLayout.getChildCount() > 0) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, getHeight());
            anim.setDuration(300);
            anim.setAnimationListener(new ContentSlideOutListener(this));
            contentLayout.getChildAt(0).startAnimation(anim);

            coverView.setVisibility(View.VISIBLE);
            AlphaAnimation cAnim = new AlphaAnimation(1f, 0f);
            cAnim.setDuration(300);
            cAnim.setAnimationListener(new CoverFadeOutListener(this));
            coverView.startAnimation(cAnim);
        }
    }
}
