/*
 * Singly linked node of BoundedTaskQueue. A null item marks the sentinel head, or a node that was
 * removed while iterators may still reach it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * QueueNode.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 队列节点
 */
class QueueNode {
    final BoundedTaskQueue owner;
    /**
     * 队列元素
     */
    Object item;
    /**
     * 下指针
     */
    QueueNode next;

    QueueNode(BoundedTaskQueue owner, Object obj) {
        this.owner = owner;
        this.item = obj;
    }
}
