package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class HttpHelper {
    /** Opens a connection asking for bytes start..end; nothing is read yet. */
    public static HttpURLConnection openConnection(String url, String ua, long start, long end) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", ua);
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        return conn;
    }

    /**
     * GETs url; null on any error. The charset comes from the Content-Type, UTF-8 when absent or
     * unknown.
     */
    public static HttpResult fetch(String url, String ua) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", ua);
            InputStream in = conn.getInputStream();
            HttpResult result = new HttpResult();
            try {
                result.data = FileUtils.readBytes(in);
            } finally {
                in.close();
            }
            String type = conn.getContentType();
            int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                String cs = type.substring(i + 8).split(";")[0].trim();
                try {
                    if (Charset.isSupported(cs)) {
                        result.mimeType = cs;
                    }
                } catch (IllegalArgumentException ignored) {
                    // illegal charset name: keep the UTF-8 default
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
