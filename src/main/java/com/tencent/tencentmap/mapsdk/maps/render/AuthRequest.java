/*
 * Makes one auth HTTP fetch to the URL BitmapUtil supplies and reads the integer at info.error
 * from the JSON reply. fetchErrorCode returns null when the fetch throws or the JSON lacks that
 * path, and AuthManager treats null as no answer and retries.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tencentmap.mapsdk.maps.model.FetchResult;
import com.tencent.tencentmap.mapsdk.maps.model.NetworkUtils;

public class AuthRequest {

    /**
     * 鉴权URL
     */
    private String requestUrl = "";

    public AuthRequest() {
        // The URL is read once per instance; AuthManager builds a new request for each fetch, so
        // it is re-read every time.
        requestUrl = BitmapUtil.getAuthUrl();
    }

    public Integer fetchErrorCode() {
        Integer errorCode = null;
        FetchResult result = null;

        try {
            result = NetworkUtils.fetchUrl(requestUrl);
        } catch (Exception e) {
            return errorCode;
        }

        // A null result or null body skips parsing and returns null.
        if (result != null) {
            if (result.data != null) {
                String mimeType = result.mimeType;
                byte[] data = result.data;
                String response = null;
                try {
                    // mimeType is used as the charset name when decoding the body.
                    response = new String(data, mimeType);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject infoObject = jsonObject
                            .getJSONObject("info");
                    // getInt throws JSONException when info or error is absent or not numeric,
                    // which returns null.
                    errorCode = infoObject.getInt("error");
                } catch (JSONException e) {
                    return errorCode;
                }

            }
        }
        return errorCode;
    }
}
