package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.HashSet;
import java.util.Set;

/**
 * Paths already requested, so each tile file is fetched once.
 */
public class TileCache {
    private final Set<String> loaded = new HashSet<String>();

    public synchronized boolean shouldLoad(String path) {
        return !loaded.contains(path);
    }

    public synchronized void markLoaded(String path) {
        loaded.add(path);
    }
}
