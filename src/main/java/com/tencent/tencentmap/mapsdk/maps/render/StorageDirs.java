package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Storage roots of the SDK: external storage + appPath, or the app's files dir when external
 * storage is not mounted. Directories are created on request.
 */
public class StorageDirs {
    public static String appName = "TencentMapSDK";
    public static String appPath = "/TencentMapSDK/";
    public static String pathPrefix = "";
    private static final StorageDirs INSTANCE = new StorageDirs();

    public static StorageDirs getInstance() {
        return INSTANCE;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getExternalDir(Context context) throws FileNotFoundException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new FileNotFoundException("external storage not mounted");
        }
        return mkdirs(new File(Environment.getExternalStorageDirectory(), appPath));
    }

    public File getRootDir(Context context) {
        try {
            return getExternalDir(context);
        } catch (FileNotFoundException e) {
            return mkdirs(new File(context.getFilesDir(), appPath));
        }
    }

    public File getBaseDir(Context context) {
        return getRootDir(context);
    }

    public File getCacheDir(Context context) {
        return mkdirs(new File(getBaseDir(context), "cache"));
    }

    /** The same directory as getCacheDir: the city manifest is copied there and read from here. */
    public File getConfigDir(Context context) {
        return getCacheDir(context);
    }

    /** Parent of "v2", the engine's data path. */
    public File getDataDir(Context context) throws FileNotFoundException {
        return mkdirs(new File(getBaseDir(context), "data"));
    }

    /** Type 3 is the satellite root. */
    public File getDir(Context context, int type, String name) {
        File root = type == 3 ? new File(getRootDir(context), "sat") : getRootDir(context);
        return mkdirs(name == null || name.length() == 0 ? root : new File(root, name));
    }
}
