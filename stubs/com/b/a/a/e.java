package com.b.a.a;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the tagged codec's output stream. Each field is a 1-byte tag, a 1-byte type
 * (0 int, 1 string, 2 bytes, 3 struct), then a 4-byte big-endian int or a 4-byte length and the
 * bytes. Null values are left out.
 */
public class e {

    static final int TYPE_INT = 0;
    static final int TYPE_STRING = 1;
    static final int TYPE_BYTES = 2;
    static final int TYPE_STRUCT = 3;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private final String charset;

    public e(String charset) {
        this.charset = charset != null ? charset : "UTF-8";
    }

    public void write(int value, int tag) {
        out.write(tag);
        out.write(TYPE_INT);
        writeInt(value);
    }

    public void write(String value, int tag) {
        if (value != null) {
            try {
                writeBlock(TYPE_STRING, value.getBytes(charset), tag);
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
    }

    public void write(byte[] value, int tag) {
        if (value != null) {
            writeBlock(TYPE_BYTES, value, tag);
        }
    }

    public void write(g value, int tag) {
        if (value != null) {
            writeBlock(TYPE_STRUCT, value.a(charset), tag);
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void writeBlock(int type, byte[] data, int tag) {
        out.write(tag);
        out.write(type);
        writeInt(data.length);
        out.write(data, 0, data.length);
    }

    private void writeInt(int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
