package com.b.a.a;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the tagged codec's input stream (layout in e). Fields are found by tag; a missing
 * or cut-short field reads as absent (the default, or null).
 */
public class d {

    private final byte[] data;

    private String charset = "UTF-8";

    public d(byte[] data) {
        this.data = data != null ? data : new byte[0];
    }

    /** Sets the charset of string fields. */
    public int a(String charset) {
        this.charset = charset;
        return 0;
    }

    public int readInt(int tag, int defaultValue) {
        int pos = find(tag, e.TYPE_INT);
        return pos < 0 ? defaultValue : readInt(pos);
    }

    public String readString(int tag) {
        byte[] bytes = readBlock(tag, e.TYPE_STRING);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public byte[] readBytes(int tag) {
        return readBlock(tag, e.TYPE_BYTES);
    }

    /** Fills value from the struct field with this tag; returns it, or null when absent. */
    public <T extends g> T readStruct(T value, int tag) {
        byte[] bytes = readBlock(tag, e.TYPE_STRUCT);
        if (bytes == null) {
            return null;
        }
        d in = new d(bytes);
        in.a(charset);
        value.readFrom(in);
        return value;
    }

    private byte[] readBlock(int tag, int type) {
        int pos = find(tag, type);
        if (pos < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt(pos)];
        System.arraycopy(data, pos + 4, bytes, 0, bytes.length);
        return bytes;
    }

    /** Position of the value of the field with this tag and type, or -1. */
    private int find(int tag, int type) {
        int pos = 0;
        while (pos + 6 <= data.length) {
            int fieldTag = data[pos] & 0xFF;
            int fieldType = data[pos + 1] & 0xFF;
            int value = pos + 2;
            int next = fieldType == e.TYPE_INT ? value + 4 : value + 4 + readInt(value);
            if (next < value + 4 || next > data.length) {
                return -1;
            }
            if (fieldTag == tag) {
                return fieldType == type ? value : -1;
            }
            pos = next;
        }
        return -1;
    }

    private int readInt(int pos) {
        return ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
                | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
    }
}
