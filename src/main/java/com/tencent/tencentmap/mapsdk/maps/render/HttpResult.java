package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * A response body and the charset it is encoded in.
 */
public class HttpResult {
    public byte[] data;
    public String mimeType = "UTF-8";
}
