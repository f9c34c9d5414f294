package oicq.wlogin_sdk.tools;

import com.tencent.common.util.Logger;

/**
 * Stand-in for the wlogin SDK's log helper; writes to the app log.
 */
public class j {

    public static void c(String msg) {
        Logger.info("wlogin", msg);
    }

    public static void a(Throwable err) {
        Logger.error("wlogin", String.valueOf(err));
    }
}
