/*
 * Size-bounded map behind BitmapCache; get, put and clear each synchronize on lock, which matters
 * because an access-ordered LinkedHashMap is modified even by get.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.LinkedHashMap;

class LruStore {

    /**
     * Read by LruLinkedMap.removeEldestEntry on every insert.
     */
    int maxSize;
    private LinkedHashMap map;
    byte[] lock = new byte[0];

    public LruStore(int maxSize) {
        this.maxSize = maxSize;
        // Initial capacity is chosen so maxSize entries fit without a rehash at load factor 0.75,
        // e.g. maxSize 30 gives ceil(40)+1 = 41.
        int size = (int) Math.ceil(maxSize / 0.75f) + 1;
        // true selects access order, which makes eviction least-recently-used rather than
        // oldest-inserted.
        map = new LruLinkedMap(this, size, 0.75f, true);
    }

    public Object get(Object key) {
        synchronized (lock) {
            return map.get(key);
        }
    }

    public void put(Object key, Object object) {
        synchronized (lock) {
            map.put(key, object);
        }
    }

    public void clear() {
        synchronized (lock) {
            map.clear();
        }
    }
}
