/*
 * Typed wrapper over LruStore that keeps at most maxCount bitmaps, evicting the least recently
 * used; get returns null for an unknown key.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Bitmap;

public class BitmapCache {

    private LruStore cache;

    public BitmapCache(int maxCount) {
        cache = new LruStore(maxCount);
    }

    public void clear() {
        cache.clear();
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return (Bitmap) cache.get(key);
    }
}
