/*
 * LinearLayout that passes its pressed state down through its subtree whenever that state changes.
 * Every TextView and ViewGroup at any depth gets the same state, so pressed-state backgrounds and
 * text colors follow the row.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 按下时把按下状态传递给子TextView和子ViewGroup的容器。
 */
public class QQListItem extends LinearLayout {
    public QQListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean p) {
        super.setPressed(p);
        setPressedRecursive(this, p);
    }

    /**
     * A ViewGroup gets the state and is then descended into. Leaves that are not TextViews, such
     * as an ImageView, are left unchanged.
     */
    private void setPressedRecursive(ViewGroup p, boolean pr) {
        for (int i = 0; i < p.getChildCount(); ++i) {
            View c = p.getChildAt(i);
            if (c instanceof TextView) {
                c.setPressed(pr);
            } else if (c instanceof ViewGroup) {
                c.setPressed(pr);
                setPressedRecursive((ViewGroup) c, pr);
            }
        }
    }
}
