/*
 * LinkedHashMap that drops its eldest entry once an insert pushes the size past the owning
 * LruStore's maxSize; with access order on, eldest means least recently used.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.LinkedHashMap;
import java.util.Map;

class LruLinkedMap extends LinkedHashMap {

    final LruStore owner;

    LruLinkedMap(LruStore lruStore, int size, float factor, boolean flag) {
        super(size, factor, flag);
        owner = lruStore;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > owner.maxSize;
    }
}
