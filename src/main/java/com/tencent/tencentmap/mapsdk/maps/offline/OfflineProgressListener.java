package com.tencent.tencentmap.mapsdk.maps.offline;

/**
 * Told of the download progress and status changes of offline city maps.
 */
public interface OfflineProgressListener {
    void onStatusChanged(int id, String name, int status);

    void onProgress(int id, String name, long total, long current);
}
