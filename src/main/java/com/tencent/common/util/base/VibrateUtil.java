/*
 * Starts vibrations through the system vibrator service, as one pulse or a repeated on/off
 * pattern, and keeps the last vibrator obtained in a static field so cancel() can stop it;
 * cancel() before any vibrate call does nothing.
 */
package com.tencent.common.util.base;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    /** The vibrator last started, so cancel() can stop it. */
    private static Vibrator vibrator;

    public static void vibrate(Context context, long ms) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }

    /**
     * Repeats on/off until about totalMs have passed.
     */
    public static void vibrate(Context context, long onMs, long offMs, long totalMs) {
        // With onMs 200, offMs 300 and totalMs 1000 this gives 2 rounds; a totalMs shorter than
        // one cycle still gives 1.
        int rounds = (int) Math.max(1, totalMs / (onMs + offMs));
        long[] pattern = new long[rounds * 2];
        for (int i = 0; i < rounds; i++) {
            // Patterns alternate wait and vibrate, so the first wait is 0 to start at once.
            pattern[i * 2] = i == 0 ? 0 : offMs;
            pattern[i * 2 + 1] = onMs;
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }

    public static void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
