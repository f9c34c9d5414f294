/*
 * Computes the MD5 digest of a file's contents by streaming it in 8 KB chunks and returns it as 32
 * uppercase hexadecimal characters.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {
    private static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Hex(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        updateDigest(md, file);
        byte[] bytes = md.digest();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The unsigned shift plus the mask give the high nibble even for negative bytes, e.g.
            // 0xAB (-85) yields 'A' and then 'B'.
            char hi = HEX_CHARS[(bytes[i] >>> 4) & 15];
            char lo = HEX_CHARS[bytes[i] & 15];
            buf.append(hi).append(lo);
        }
        return buf.toString();
    }

    private static void updateDigest(MessageDigest digest, File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            while (true) {
                int read = fis.read(buf);
                // Reading stops when read returns -1 at end of file, and the stream is closed in
                // every case.
                if (read > 0) {
                    digest.update(buf, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            fis.close();
        }
    }
}
