package com.tencent.common.util.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON lookups: a missing key or a value of another type gives null.
 */
public class JsonUtils {

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null || !json.has(key) || json.isNull(key) ? null : json.optString(key);
    }
}
