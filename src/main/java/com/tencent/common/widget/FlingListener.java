package com.tencent.common.widget;

/**
 * Told the vertical velocity when a touch on {@link QScrollView} ends.
 */
public interface FlingListener {
    void onFling(int velocity);
}
