package com.tencent.common.widget;

import android.view.View;

/**
 * Told which panel {@link QQSliderLayout} shows after a slide.
 */
public interface PanelChangeListener {
    void onPanelChanged(View panel);
}
