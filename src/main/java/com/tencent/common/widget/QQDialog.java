/*
 * Full-screen overlay made of a translucent black backdrop with an empty content frame stacked
 * above it, starting out INVISIBLE. Each instance puts itself into a static map keyed by its
 * Context, both when constructed and when attached to a window. On detach it removes the entry
 * only if the entry still points to this instance, so an earlier dialog cannot unregister a later
 * one in the same Context. clearAnimation also clears both inner frames.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 
 * 模仿QQ风格的对话框实现，尚未完善。
 * 
 */
public class QQDialog extends FrameLayout {

    private FrameLayout backdrop; // 对话框背景
    private FrameLayout content; // 对话框内容
    private long fadeDuration = 120; // 对话框渐变出现时间, 毫秒

    /**
     * Maps a Context to its dialog. An entry keeps both objects referenced until
     * onDetachedFromWindow removes it.
     */
    private static HashMap instances = new HashMap();

    /**
     * 
     * 请在配置文件中创建Dialog的实例，勿手动创建。
     * 
     * @param context
     * @param attrs
     */
    public QQDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        instances.put(context, this);

        backdrop = new FrameLayout(context);
        // Alpha 125 of 255 gives a roughly half-opaque black. Being clickable lets the backdrop
        // consume touches instead of passing them to views beneath.
        backdrop.setBackgroundColor(Color.argb(125, 0, 0, 0));
        backdrop.setClickable(true);
        content = new FrameLayout(context);

        // Adding the backdrop first places it under the content frame in drawing and touch order.
        this.addView(backdrop, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        this.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));

        // Starts hidden. INVISIBLE still takes part in layout, so the frames are sized before the
        // dialog is shown.
        this.setVisibility(View.INVISIBLE);
        
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        content.clearAnimation();
        backdrop.clearAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        instances.put(getContext(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check matters when two dialogs share a Context: detaching the older one
        // leaves the newer entry in place.
        if (instances.get(getContext()) == this) {
            instances.remove(getContext());
        }
    }
}
