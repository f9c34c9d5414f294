package com.tencent.open.utils;

/**
 * Stand-in for the QQ SDK's system helper. There is no native library to extract here.
 */
public class SystemUtils {

    public static boolean extractSecureLib(String name, String fileName, int version) {
        return false;
    }
}
