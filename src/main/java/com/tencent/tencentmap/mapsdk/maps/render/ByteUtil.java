/*
 * Encodes ints, floats and strings into little-endian byte arrays and decodes ints and floats back
 * from the first four bytes of an array.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Fixed 4-byte little-endian codec of the engine parameter blocks.
 */
public class ByteUtil {
    public static byte[] toBytes(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    public static byte[] toBytes(float v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(v).array();
    }

    /** At most 64 bytes of UTF-8. */
    public static byte[] toBytes(String s) {
        byte[] b = (s == null ? "" : s).getBytes(Charset.forName("UTF-8"));
        // Longer encodings are cut to their first 64 bytes; shorter ones keep their own length
        // with no padding, and null gives an empty array.
        byte[] r = new byte[Math.min(b.length, 64)];
        System.arraycopy(b, 0, r, 0, r.length);
        return r;
    }

    public static int toInt(byte[] b) {
        // Reads only bytes 0 to 3 and throws when the array is shorter than 4; e.g. {1, 0, 0, 0}
        // gives 1.
        return ByteBuffer.wrap(b, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static float toFloat(byte[] b) {
        return ByteBuffer.wrap(b, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }
}
