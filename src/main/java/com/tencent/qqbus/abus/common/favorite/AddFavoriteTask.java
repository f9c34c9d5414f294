/*
 * Sends one add-favorite request for a user, a line and a boarding stop, then reports to a
 * FavoriteCallback whether it worked. The constructor stores the values. execute builds the query
 * URL from them and starts the request. onResult turns the request's numeric result code into true
 * or false.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.net.ResultCallback;
import com.tencent.common.config.ServerConfig;
import com.tencent.common.util.Logger;

public class AddFavoriteTask extends ResultCallback {

    private String userId;
    private FavoriteCallback listener;
    private String stopUid;
    private String lineUid;

    public AddFavoriteTask(String userId, String lineUid, String stopUid, FavoriteCallback listener) {
        this.userId = userId;
        this.lineUid = lineUid;
        this.stopUid = stopUid;
        this.listener = listener;
    }

    public void execute() {
        String url = buildRequestUrl();
        request(url, "QQ Bus Android", true);
    }

    /**
     * Each parameter is appended as given after the base URL. The same built string is both logged
     * and returned.
     */
    private String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getBaseUrl())
                .append("qt=addfav&")
                .append("usrid=")
                .append(userId)
                .append("&line_uid=")
                .append(lineUid)
                .append("&s_stop_uid=")
                .append(stopUid);

        Logger.info("alice", builder.toString());

        return builder.toString();
    }

    @Override
    public void onResult(int result, Object cookieObject) {
        // A result code of 0 counts as success and any other code reports false. With no listener
        // the result is dropped.
        if (listener != null) {
            listener.onResult(result == 0);
        }
    }

}
