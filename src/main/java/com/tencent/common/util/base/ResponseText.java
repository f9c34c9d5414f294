package com.tencent.common.util.base;

/**
 * Cuts a JSON object out of a response text: everything before the first '{' and after the last
 * '}' (a callback wrapper or a byte-order mark) is dropped.
 */
public class ResponseText {

    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        int start = s.indexOf('{');
        int end = s.lastIndexOf('}');
        if (start < 0 || end < start) {
            return s;
        }
        return s.substring(start, end + 1);
    }
}
