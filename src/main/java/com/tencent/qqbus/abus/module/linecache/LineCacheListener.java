/*
 * Gets every line id held by a LineCache after a change.
 */
package com.tencent.qqbus.abus.module.linecache;

import java.util.LinkedList;

public interface LineCacheListener {
    public void onLinesChanged(LinkedList lines);
}
