package com.tencent.common.util.base;

import android.content.Context;

public class DisplayUtils {

    /** dp to pixels at the screen's density. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
