package com.tencent.common.widget;

import android.graphics.Canvas;

/**
 * Draws the face of a {@link QQExpandSwitch}.
 */
public interface SwitchDrawer {
    void draw(Canvas canvas);
}
