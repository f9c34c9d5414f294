package com.tencent.common.env;

import com.tencent.common.util.Logger;

/**
 * Build flavour: a development build is one with logging switched on.
 */
public class BuildEnv {
    public static boolean isDevBuild() {
        return Logger.enabled;
    }
}
