/*
 * Resolves and creates the map's storage directories, and passes layer listeners on to the
 * engine's layer registry. satDir and dataVersion are static, so every instance in the process
 * shares them. satDir is set by the first ensureSatDir call and kept after that.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;

import java.io.File;

/**
 * StorageManager.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * 文件存储管理
 */
public class StorageManager {
    /**
     * 卫星图层目录
     */
    public static File satDir;

    private static int dataVersion = 1;

    private MapRenderView mapEngine;

    public StorageManager(Context context, MapRenderView mapEngine) {
        this.mapEngine = mapEngine;
        ensureSatDir(context);
    }

    public static void ensureSatDir(Context context) {
        // Only the first call builds the path; later calls reuse it, whatever their context.
        if (satDir == null) {
            satDir = new File(StorageDirs.getInstance().getRootDir(context).getAbsoluteFile(), "/sat");
            if (!satDir.exists()) {
                satDir.mkdirs();
            }
        }
    }

    public static String getDataPath(Context context) {
        File f = StorageDirs.getInstance().getBaseDir(context);
        File dir = new File(f, "data/v2");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The returned path always ends with a separator, so callers can append file names
        // directly, as in base/data/v2/.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getSatelliteDataPath(Context context) {
        String p = StorageDirs.getInstance().getDir(context, 3, "").getAbsolutePath() + "/";
        // File drops the trailing slashes, and the separator is added back on return.
        File dir = new File(p, "data/v2/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }


    public static int getDataVersion() {
        return dataVersion;
    }

    public static void setDataVersion(int dataVersion) {
        StorageManager.dataVersion = dataVersion;
    }

    public void addListener(LayerListener listener) {
        mapEngine.getLayerRegistry().addListener(listener);
    }

    public void removeListener(LayerListener listener) {
        mapEngine.getLayerRegistry().removeListener(listener);
    }
}
