package com.tencent.common.util.base;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /** True for null and for text that is blank once trimmed. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /** URL-encodes in UTF-8; null gives the empty string. */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The text drawn at scale times the view's text size. */
    public static CharSequence scaleText(String s, float scale) {
        SpannableString text = new SpannableString(s == null ? "" : s);
        text.setSpan(new RelativeSizeSpan(scale), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
