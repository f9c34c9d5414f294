/*
 * Sends a delete-favorite request for one user and line, then tells the listener whether the
 * result code was 0. The constructor stores the values, execute builds the URL and starts the
 * request, and onResult delivers the outcome.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.net.ResultCallback;
import com.tencent.common.config.ServerConfig;
import com.tencent.common.util.Logger;

public class RemoveFavoriteTask extends ResultCallback {

    private String userId;
    private FavoriteCallback listener;
    private String lineUid;

    public RemoveFavoriteTask(String userId, String lineUid, FavoriteCallback listener) {
        this.userId = userId;
        this.lineUid = lineUid;
        this.listener = listener;
    }

    public void execute() {
        String url = buildRequestUrl();
        request(url, "QQ Bus Android", true);
    }

    /**
     * Uses the same base URL and user parameter as the add request but carries only the line id,
     * with no stop.
     */
    private String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getBaseUrl())
                .append("qt=deletefav&")
                .append("usrid=")
                .append(userId)
                .append("&line_uid=")
                .append(lineUid);

        Logger.info("alice", "remove url " + builder);

        return builder.toString();
    }

    @Override
    public void onResult(int result, Object cookieObject) {
        if (listener != null) {
            listener.onResult(result == 0);
        }
    }
}
