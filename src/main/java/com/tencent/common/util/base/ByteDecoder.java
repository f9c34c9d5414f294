package com.tencent.common.util.base;

import com.tencent.util.InflateUtil;

/**
 * Unwraps a response body: zlib-deflated data (first byte 0x78) is inflated, anything else is
 * returned as it is.
 */
public class ByteDecoder {

    public static byte[] decode(byte[] data) {
        if (data != null && data.length > 1 && (data[0] & 0xff) == 0x78) {
            return InflateUtil.inflate(data);
        }
        return data;
    }
}
