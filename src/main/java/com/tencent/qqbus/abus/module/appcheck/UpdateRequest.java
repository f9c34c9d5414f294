/*
 * Builds the update query URL from the flags and the manager's stored counters, sends it through
 * ResultCallback.request and decodes the reply. The query asks for a gzip, pb-format body;
 * parseResponse unzips it, parses it into a ProfileBundle and wraps that in a TaskResult of type
 * 0. Any failure to open or parse the body falls back to the base class result for an invalid
 * response, and onResult does nothing in this class.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.protocol.ProfileBundle;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;
import com.tencent.qqbus.abus.common.stats.StatsManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

public class UpdateRequest extends ResultCallback {

    private static String APP_NAME = "QQBus";

    private static boolean mDebug = false;

    public void requestUpdate(int flags) {
        String url = buildQueryUrl(flags);
        request(url, APP_NAME, mDebug);
    }

    private String buildQueryUrl(int flag) {
        StringBuilder builder = new StringBuilder(ServerConfig.getBaseUrl());
        builder.append("qt=queryUpdate&updateVersion=2&isGzip=true&format=pb");

        // Each bit adds one parameter: 4 the notice version, 2 the installed versionCode, 1 the
        // city count. For example, flags 5 adds notice and cityList but not apk; cityCode, channel
        // and os are always added.
        if (hasFlag(flag, 4)) {
            builder.append("&notice=").append(AppCheckManager.getInstance().getNoticeCount());
        }
        if (hasFlag(flag, 2)) {
            builder.append("&apk=").append(AppCheckManager.getInstance().getVersionCode());
        }
        if (hasFlag(flag, 1)) {
            builder.append("&cityList=").append(AppCheckManager.getInstance().getCityCount());
        }
        builder.append("&cityCode=").append(CityCodeProvider.getCityCode());
        builder.append("&channel=").append(StatsManager.getChannel());

        builder.append("&os=1");

        return builder.toString();
    }

    @Override
    public void onResult(int type, Object param) {

    }

    /**
     * True only when every bit of flag is set in flags; hasFlag(6, 2) is true, while hasFlag(6, 3)
     * is false because 6 & 3 is 2.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    @Override
    public TaskResult parseResponse(boolean valid, byte[] data, String url) {

        // An invalid or null body skips decoding and reaches the fallback at the end.
        if (valid && data != null) {
            GZIPInputStream gzip = null;
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                // The GZIPInputStream constructor reads the gzip header, so a body that is not
                // gzip fails here.
                gzip = new GZIPInputStream(bais);
            } catch (Exception e) {
                return super.parseResponse(false, null, url);
            }

            if (gzip != null) {
                try {
                    ProfileBundle bundle = new ProfileBundle();
                    bundle.parseFrom(gzip);
                    return new TaskResult(this, 0, bundle);
                } catch (Exception e) {
                    // A parse failure is printed, the stream is closed, and the method falls
                    // through to the invalid result.
                    e.printStackTrace();
                } finally {
                    try {
                        // Errors while closing are ignored so they cannot replace the returned
                        // result.
                        gzip.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return super.parseResponse(false, null, url);
    }

}
