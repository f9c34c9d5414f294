package com.tencent.common.widget;

/**
 * Told by {@link QQTabHost} which tab was selected.
 */
public interface TabChangeListener {
    void onTabChanged(int index);
}
