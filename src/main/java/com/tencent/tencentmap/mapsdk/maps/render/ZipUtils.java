/*
 * Unpacks a zip archive into a directory entry by entry, and refuses any entry whose resolved path
 * falls outside that directory. Directories are created, files are streamed through a buffer, and
 * both streams close in finally blocks.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /** Extracts every entry of zip under dir; entries leaving dir are refused. */
    public static void unzip(File zip, String dir) throws IOException {
        File root = new File(dir);
        root.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                String base = root.getCanonicalPath();
                String path = out.getCanonicalPath();
                // Canonical paths resolve ".." segments, so "../x" lands outside base; the added
                // separator keeps a sibling such as "dir2" from matching the prefix "dir".
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new ZipException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
