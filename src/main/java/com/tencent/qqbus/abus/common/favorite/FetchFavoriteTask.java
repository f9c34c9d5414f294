/*
 * Fetches a user's favorite lines from the server, records their ids in server order in
 * favoriteLineIds, and writes each entry's boarding stop into the route cache. parseResponse runs
 * on the raw body and sets the result code. onResult then reports that code to the listener as
 * true or false; during a sync the listener is SyncCallback. favoriteLineIds is public so
 * SyncCallback can compare it with the local favorites once the result arrives.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.net.TaskResult;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.config.ServerConfig;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.JsonUtils;
import com.tencent.common.util.base.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFavoriteTask extends ResultCallback {

    private String userId;
    private FavoriteCallback listener;

    /**
     * Filled by parseFavorites. Because it is a CopyOnWriteArrayList, iterating over it never
     * throws ConcurrentModificationException, even if ids are added meanwhile.
     */
    public List favoriteLineIds = new CopyOnWriteArrayList();

    public FetchFavoriteTask(String userId, FavoriteCallback listener) {
        this.userId = userId;
        this.listener = listener;
    }

    public void execute() {
        String url = buildRequestUrl();
        request(url, "QQ Bus Android", true);
    }

    @Override
    public TaskResult parseResponse(boolean success, byte[] bytes, String charSet) {
        TaskResult callbackResult = new TaskResult(this);
        // The code is 0 when the transport reports success and 1 otherwise. A decoding or parsing
        // failure below overrides it to 1. An empty or null body keeps the transport code and adds
        // no ids.
        int status = 1;
        if (success) {
            status = 0;
        }
        callbackResult.code = status;

        if (bytes != null && bytes.length > 0) {
            try {
                // The body is decoded with the charset passed in; an unknown charset name throws
                // UnsupportedEncodingException.
                String jsonStr = new String(bytes, charSet);
                parseFavorites(jsonStr);
            } catch( UnsupportedEncodingException e ) {
                e.printStackTrace();
                callbackResult.code = 1;
            } catch (Throwable e) {
                e.printStackTrace();
                callbackResult.code = 1;
            }
        }

        return callbackResult;
    }

    private void parseFavorites(String json) {
        JSONObject jo = null;

        // parse json
        {
            try {
                jo = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // Rethrown as unchecked so parseResponse marks the whole result as failed.
                throw new IllegalStateException(e);
            }
        }
        if( jo != null ) {
            // A missing detail object or favorites array leaves the list empty without an error.
            JSONObject detail = JsonUtils.getJsonObject(jo, "detail");
            if( detail != null ) {
                JSONArray favs = JsonUtils.getJsonArray(detail, "favorites");
                if( favs != null ) {
                    int nCount = favs.length();
                    for( int i = 0; i < nCount; i++ )
                    {
                        JSONObject line = favs.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped.
                        if( line != null ) {

                            String lineUid = JsonUtils.getString(line, "line_uid");
                            // The id is added exactly as JsonUtils.getString returns it, with no
                            // empty check.
                            favoriteLineIds.add(lineUid);

                            String lastboardUid = JsonUtils.getString(line, "s_stop_uid");

                            // Uncached lines get a new BusRouteInfo holding only the line uid, so
                            // every fetched entry ends up saved in the cache.
                            BusRouteInfo routeInfo = RouteCacheManager.getInstance().getLine(lineUid);
                            if (routeInfo == null) {
                                routeInfo = new BusRouteInfo();
                                routeInfo.setLineUid(lineUid);
                            }
                            // An empty stop or "0" is treated as no stop, which keeps any stop
                            // already cached.
                            if (!StringUtils.isEmpty(lastboardUid) && !"0".equals(lastboardUid)) {
                                routeInfo.setLastStop(lastboardUid);
                            }

                            RouteCacheManager.getInstance().saveLine(routeInfo, true);
                        }
                    }
                }
            }
        }
    }


    /**
     * The query carries only the user id, appended as given.
     */
    private String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getBaseUrl())
                .append("qt=getfav&")
                .append("usrid=")
                .append(userId);

        Logger.info("bob", builder.toString());

        return builder.toString();
    }

    @Override
    public void onResult(int result, Object cookieObject) {
        // Result 0 maps to true and anything else to false.
        if (listener != null) {
            listener.onResult(result == 0);
        }
    }

}
