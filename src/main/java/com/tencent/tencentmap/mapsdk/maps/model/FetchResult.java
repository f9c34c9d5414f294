/*
 * Carries downloaded bytes and their MIME type; data starts null and mimeType starts empty.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class FetchResult {
    public byte[] data;
    public String mimeType;

    public FetchResult() {
        this.data = null;
        this.mimeType = "";
    }
}
