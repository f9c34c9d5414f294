/*
 * Callback for favourite list changes, receiving the new list or the position of a moved or
 * removed item.
 */
package com.tencent.qqbus.abus.favor;

import java.util.LinkedList;

/**
 * 收藏发生变化后的回调函数
 */
public interface CollectionChangeCallback {
    void onDataChanged(LinkedList collectionList);
    void onItemMoved(int position);
    void onItemRemoved(int position);
}
