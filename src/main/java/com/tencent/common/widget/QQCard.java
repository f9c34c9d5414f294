/*
 * Renders the layout's children into an ARGB bitmap on demand and, while that bitmap exists and
 * the view is visible, draws the bitmap instead of the live children. A backgroundColor attribute
 * read in the constructor is painted under the children only in the cached render. updateCache
 * must run after layout, because the bitmap takes the view's current width and height and a zero
 * size cannot be allocated. clearCache returns the view to live drawing.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可以将该组件中内容绘制成Bitmap。
 * 
 * 该组件还支持设置背景色。
 */
public class QQCard extends LinearLayout {
    
    /**
     * cache非null且组件可见时绘制cache，否则执行默认绘制操作。
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bitmap is drawn at the origin without scaling, so a cache made at an older size
        // appears clipped or partial until updateCache runs again.
        if (cache != null && this.getVisibility() == VISIBLE)
            canvas.drawBitmap(cache, 0.0f, 0.0f, null);
        else
            super.dispatchDraw(canvas);
    }

    public QQCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) { 
            // set background color   
            String color = attrs.getAttributeValue(null, "backgroundColor");
            if (color != null) {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on anything it cannot read, which would fail inflation
                // of this view.
                int col = Color.parseColor(color);
                backgroundColor = col;
                hasBackgroundColor = true;
            }
        }
    }
    
    Bitmap cache; // 组件内容的绘制结果
    boolean hasBackgroundColor = false;
    int backgroundColor;

    /**
     * 
     * 更新绘制结果
     */
    public void updateCache() {
        // The bitmap is reused when the size still matches and reallocated otherwise. The erase
        // then clears the previous frame, so old pixels do not remain where children no longer
        // draw.
        if (cache == null || cache.getWidth() != this.getWidth() || cache.getHeight() != this.getHeight())
            cache = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        cache.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(cache);
        if (hasBackgroundColor)
            canvas.drawColor(backgroundColor);
        // Calls the parent's dispatchDraw directly, skipping the override above, so the live
        // children rather than the old cache are painted into the bitmap.
        super.dispatchDraw(canvas);
    }
    
    /**
     * 
     * 清除绘制结果
     */
    public void clearCache() {
        // With the reference gone, dispatchDraw falls back to drawing the children. No invalidate
        // is issued here, so the switch appears on the next redraw.
        cache = null;
    }

}
