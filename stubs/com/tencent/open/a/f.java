package com.tencent.open.a;

import com.tencent.common.util.Logger;

/**
 * Stand-in for the QQ SDK's log helper; writes to the app log.
 */
public class f {

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
