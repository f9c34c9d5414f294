/*
 * Resolves directories on external storage. getExternalStorageDir returns the storage root path
 * only when the state reads mounted, otherwise null, and getStorageDir builds a child directory
 * under it, creating it and any parents when missing.
 */
package com.tencent.common.util.env;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil
{
    private static Context context;
    public static String rootPath;

    public static void init(Context appContext, String rootDirName)
    {
        context = appContext;
        rootPath = rootDirName;
    }

    public static File getStorageDir(String dirName)
    {
        String storagePath = getExternalStorageDir();
        if (storagePath == null)
            return null;
        File dir = new File(storagePath, dirName);
        // The mkdirs result is not checked, so the returned File may still not exist.
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    public static String getExternalStorageDir()
    {
        String state = Environment.getExternalStorageState();
        if ((state != null) && (state.equals("mounted")))
        {
            String path = Environment.getExternalStorageDirectory().getPath();
            return path;
        }
        return null;
    }

}
