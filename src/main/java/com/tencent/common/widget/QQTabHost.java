/*
 * Treats each child as a tab: selectTab marks only the child at the index as selected and reports
 * that index to the TabChangeListener. After inflation, each child gets a TabClickListener made
 * with this host and its index.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 上面有一组按钮的容器。 选择哪个按钮就会弹出相应的内容
 */
public class QQTabHost extends LinearLayout {
    private int selectedIndex;
    private TabChangeListener tabListener;

    public QQTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabListener(TabChangeListener listener) {
        tabListener = listener;
    }

    public void selectTab(int index) {
        selectTab(index, true);
    }

    /**
     * An index outside the children selects none and notifies nothing; with notify false the tabs
     * update silently.
     */
    public void selectTab(int index, boolean notify) {
        this.selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (i == index) {
                child.setSelected(true);
                if (tabListener != null && notify) {
                    tabListener.onTabChanged(i);
                }
            } else {
                child.setSelected(false);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Only children present at inflation get click listeners.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setOnClickListener(new TabClickListener(this, i));
        }
    }

    protected void onTabClicked(int index) {
        selectTab(index);
    }
}
