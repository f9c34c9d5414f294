/*
 * Walks a BoundedTaskQueue from newest item to oldest, holding both queue locks only during each
 * step. The constructor and next capture the following node and its item ahead of time. As a
 * result, next can return an item even if it was taken from the queue in between. nextNode skips
 * nodes whose item was cleared, and remove unlinks the node last returned by searching from head.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * TaskQueueIterator.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * 任务队列迭代器
 */
public class TaskQueueIterator implements Iterator {
    /**
     * Node to be returned by the next call to next()
     */
    private QueueNode next;
    /**
     * Item to be returned by the next call to next()
     */
    private Object nextItem;

    /**
     * Node returned by the last call to next()
     */
    private QueueNode lastReturned;

    final BoundedTaskQueue queue;

    TaskQueueIterator(BoundedTaskQueue queue) {
        this.queue = queue;
        queue.fullyLock();
        try {
            next = queue.head.next;
            if (next != null) {
                nextItem = next.item;
            }
        } finally {
            queue.fullyUnlock();
        }
    }

    /**
     * @return 是否存在下一个元素
     */
    public boolean hasNext() {
        return next != null;
    }

    //跳过已被移除的节点
    private QueueNode nextNode(QueueNode p) {
        // Moves past nodes with a null item; a null link ends the walk.
        do {
            p = p.next;
        } while (p != null && p.item == null);
        return p;
    }

    @Override
    public Object next() {
        queue.fullyLock();
        try {
            if (next == null) {
                throw new NoSuchElementException();
            }
            Object x = nextItem;
            //记录本次返回的节点
            lastReturned = next;
            //继续计算下一个本体
            next = nextNode(next);
            nextItem = (next == null) ? null : (next.item);
            return x;
        } finally {
            queue.fullyUnlock();
        }
    }

    @Override
    public void remove() {
        //删除上一次next()返回的元素
        queue.fullyLock();
        try {
            QueueNode node = lastReturned;
            lastReturned = null;
            // If the node is no longer in the list because it was already taken or removed, the
            // loop ends without a change. A second remove finds lastReturned null and does
            // nothing.
            for (QueueNode trail = queue.head, p = trail.next; p != null; trail = p, p = p.next) {
                if (p == node) {
                    queue.unlinkNode(p, trail);
                    break;
                }
            }
        } finally {
            queue.fullyUnlock();
        }
    }
}
