package com.tencent.common.widget;

/**
 * Told the state of a {@link QQSlideView}: 0 closed, 1 touched, 2 open.
 */
public interface SlideStateListener {
    void onSlideStateChanged(QQSlideView view, int state);
}
