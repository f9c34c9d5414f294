package com.tencent.common.config;

import com.tencent.common.util.base.ConfigManager;
import com.tencent.common.util.base.StringUtils;

/**
 * Address of the app's server. The host is the SERVER_HOST setting of ConfigManager, bus.example
 * when unset.
 */
public class ServerConfig {

    private static final String DEFAULT_HOST = "bus.example";

    /**
     * Ends with '?', so callers append "qt=...".
     */
    public static String getBaseUrl() {
        String host = ConfigManager.getInstance().getString("SERVER_HOST");
        if (StringUtils.isEmpty(host)) {
            host = DEFAULT_HOST;
        }
        return "http://" + host + "/?";
    }
}
