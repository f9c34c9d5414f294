/*
 * Counts taps that arrive within 1.5 seconds of the previous one; when the count reaches tapCount
 * it starts again at zero and calls toggleVisibility, which is empty here so a subclass overrides
 * it.
 */
package com.tencent.common.util.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts taps that follow each other closely; the tapCount-th one calls toggleVisibility.
 */
public class MultiTapHandler {

    private static final long MAX_INTERVAL = 1500L;

    private final int tapCount;
    private int taps;
    private long lastTapTime;

    public MultiTapHandler(int tapCount) {
        this.tapCount = tapCount;
    }

    public void onTap(View view) {
        long now = SystemClock.uptimeMillis();
        // A gap over 1500 ms restarts the count: with tapCount 3, taps at 0, 1000 and 2000 ms
        // fire, but taps at 0, 1000 and 2600 ms leave the count at 1.
        if (now - lastTapTime > MAX_INTERVAL) {
            taps = 0;
        }
        lastTapTime = now;
        taps++;
        if (taps >= tapCount) {
            taps = 0;
            toggleVisibility(view);
        }
    }

    public void toggleVisibility(View view) {
    }
}
