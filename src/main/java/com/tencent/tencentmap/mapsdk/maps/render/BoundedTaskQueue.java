/*
 * Bounded blocking queue of tasks, kept as a singly linked list of QueueNode behind a sentinel
 * head whose item is null. Every insert links the new node directly after head, and every removal
 * takes head.next, so the most recently added task is handed out first. Inserts hold putLock and
 * wait on notFull, while removals hold takeLock and wait on notEmpty. The atomic count lets each
 * side read the size without the other side's lock. A side that takes the queue out of the empty
 * or full state signals the other side only after releasing its own lock.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * BoundedTaskQueue.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 带有上限的任务队列
 */
class BoundedTaskQueue extends AbstractQueue implements Serializable, BlockingQueue {
    final HighPriorityExecutor executor;
    /**
     * Number of queued items. It is read without a lock as a fast path and changed only while
     * putLock or takeLock is held.
     */
    private final AtomicInteger count = new AtomicInteger();
    private final ReentrantLock takeLock = new ReentrantLock();
    private final Condition notEmpty = takeLock.newCondition();
    private final ReentrantLock putLock = new ReentrantLock();
    private final Condition notFull = putLock.newCondition();
    /**
     * Sentinel node: head.next is the first item and head.item stays null. drainTo replaces the
     * sentinel with the last drained node.
     */
    transient QueueNode head;
    /**
     * 最大上限
     */
    private int capacity;

    public BoundedTaskQueue(HighPriorityExecutor executor, int capacity) {
        this.executor = executor;
        this.capacity = capacity;
        head = new QueueNode(this, null);
    }

    @Override
    public Iterator iterator() {
        return new TaskQueueIterator(this);
    }

    @Override
    public int size() {
        return this.count.get();
    }

    @Override
    public int drainTo(Collection c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection c, int maxElements) {
        if (c == null) {
            throw new NullPointerException();
        }
        if (c == this) {
            throw new IllegalArgumentException();
        }
        if (maxElements <= 0) {
            return 0;
        }
        boolean signalNotFull = false;
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lock();
        int n;
        try {
            // Drains at most the items counted on entry, newest first. Inserts need takeLock
            // inside enqueue, so none can arrive in the middle of a drain.
            n = Math.min(maxElements, count.get());
            // count.get provides visibility to first n Nodes
            QueueNode h = head;
            int i = 0;
            try {
                while (i < n) {
                    QueueNode p = h.next;
                    c.add(p.item);
                    p.item = null;
                    // The old sentinel is linked to itself, and the drained node, with its item
                    // cleared, becomes the next sentinel.
                    h.next = h;
                    h = p;
                    ++i;
                }
            } finally {
                // Restore invariants even if c.add() threw
                if (i > 0) {
                    head = h;
                    // A putter can be waiting only if the queue was full, so notFull is signalled
                    // only when the count before subtraction equals capacity. Example: capacity 5,
                    // count 5, two items drained, getAndAdd returns 5, and a signal follows.
                    signalNotFull = (count.getAndAdd(-i) == capacity);
                }
            }
        } finally {
            takeLock.unlock();
            if (signalNotFull) {
                signalNotFull();
            }
        }
        return n;
    }

    public boolean offer(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        final AtomicInteger count = this.count;
        // Early exit without a lock when the queue is full. The count is checked again under
        // putLock because a taker may have run in between. c stays -1 when nothing was inserted,
        // and the return value tests for that. ThreadPoolExecutor passes tasks in through this
        // method.
        if (count.get() == capacity) {
            return false;
        }
        int c = -1;
        QueueNode node = new QueueNode(this, obj);
        final ReentrantLock putLock = this.putLock;
        putLock.lock();
        try {
            if (count.get() < capacity) {
                enqueue(node);
                c = count.getAndIncrement();
                // Another putter is woken only if room remains. With capacity 5 and c 4, the queue
                // is now full and no one is signalled.
                if (c + 1 < capacity) {
                    notFull.signal();
                }
            }
        } finally {
            putLock.unlock();
        }
        // c 0 means the queue was empty, so a taker may be waiting on notEmpty.
        if (c == 0) {
            signalNotEmpty();
        }
        return c >= 0;
    }

    public boolean offer(Object obj, long timeout, TimeUnit timeUnit) throws InterruptedException {
        if (obj == null) {
            throw new NullPointerException();
        }
        long nanos = timeUnit.toNanos(timeout);
        int c;
        final ReentrantLock putLock = this.putLock;
        final AtomicInteger count = this.count;
        putLock.lockInterruptibly();
        try {
            // awaitNanos returns the time still left, so repeated wake-ups share one timeout. At
            // zero or less the offer gives up and returns false.
            while (count.get() == capacity) {
                if (nanos <= 0)
                    return false;
                nanos = notFull.awaitNanos(nanos);
            }
            enqueue(new QueueNode(this, obj));
            c = count.getAndIncrement();
            if (c + 1 < capacity)
                notFull.signal();
        } finally {
            putLock.unlock();
        }
        if (c == 0)
            signalNotEmpty();
        return true;
    }

    public Object poll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        long nanos = timeUnit.toNanos(timeout);
        final AtomicInteger count = this.count;
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lockInterruptibly();
        Object x;
        int c;
        try {
            while (count.get() == 0) {
                if (nanos <= 0) {
                    return null;
                }
                nanos = notEmpty.awaitNanos(nanos);
            }
            x = dequeue();
            c = count.getAndDecrement();
            // c is the count before removal; a value above 1 means items remain, so another taker
            // is woken.
            if (c > 1) {
                notEmpty.signal();
            }
        } finally {
            takeLock.unlock();
        }
        // Removing from a full queue frees a slot that a putter may be waiting for.
        if (c == capacity) {
            signalNotFull();
        }
        return x;
    }

    public void put(Object obj) throws InterruptedException {
        if (obj == null) {
            throw new NullPointerException();
        }
        int c;
        QueueNode node = new QueueNode(this, obj);
        final ReentrantLock putLock = this.putLock;
        final AtomicInteger count = this.count;
        putLock.lockInterruptibly();
        try {
            //如果队列满了,则堵塞,直到有空间
            while (count.get() == capacity) {
                notFull.await();
            }
            enqueue(node);
            c = count.getAndIncrement();
            if (c + 1 < capacity) {
                notFull.signal();
            }
        } finally {
            putLock.unlock();
        }
        if (c == 0) {
            signalNotEmpty();
        }
    }

    public int remainingCapacity() {
        return capacity - count.get();
    }

    public Object take() throws InterruptedException {
        Object x;
        int c;
        final AtomicInteger count = this.count;
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lockInterruptibly();
        try {
            while (count.get() == 0) {
                notEmpty.await();
            }
            x = dequeue();
            c = count.getAndDecrement();
            if (c > 1) {
                notEmpty.signal();
            }
        } finally {
            takeLock.unlock();
        }
        if (c == capacity) {
            signalNotFull();
        }
        return x;
    }

    public Object peek() {
        // Returns the newest item, the one the next take would get, without removing it. Returns
        // null when the queue is empty.
        if (count.get() == 0) {
            return null;
        }
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lock();
        try {
            QueueNode first = head.next;
            if (first == null) {
                return null;
            } else {
                return first.item;
            }
        } finally {
            takeLock.unlock();
        }
    }

    public Object poll() {
        final AtomicInteger count = this.count;
        if (count.get() == 0) {
            return null;
        }
        Object x = null;
        int c = -1;
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lock();
        try {
            if (count.get() > 0) {
                x = dequeue();
                c = count.getAndDecrement();
                if (c > 1) {
                    notEmpty.signal();
                }
            }
        } finally {
            takeLock.unlock();
        }
        if (c == capacity) {
            signalNotFull();
        }
        return x;
    }

    /**
     * Links node right after head.
     *
     * @param node the node
     */
    private void enqueue(QueueNode node) {
        //优先级最高,直接放在head后面
        final ReentrantLock takeLock = this.takeLock;
        // Called with putLock held. takeLock is also needed because dequeue and drainTo write head
        // and head.next. Putting putLock before takeLock matches the order fullyLock uses.
        takeLock.lock();
        try {
            node.next = head.next;
            head.next = node;
        } finally {
            takeLock.unlock();
        }
    }

    /**
     * Removes a node from head of queue.
     *
     * @return the item of the removed node
     */
    private Object dequeue() {
        // The caller holds takeLock and has seen a count above zero. head stays the same sentinel,
        // and the first node is cut out after it.
        QueueNode h = head;
        QueueNode first = h.next;
        h.next = first.next;
        first.next = null;// help GC
        Object x = first.item;
        first.item = null;
        return x;
    }

    /**
     * Lock to prevent both puts and takes.
     */
    final void fullyLock() {
        // Takes putLock, then takeLock, and fullyUnlock releases them in reverse order. The
        // iterator uses this pair so that no put or take can change the links while it works.
        putLock.lock();
        takeLock.lock();
    }

    void fullyUnlock() {
        takeLock.unlock();
        putLock.unlock();
    }

    /**
     * Unlinks interior Node p with predecessor trail.
     */
    void unlinkNode(QueueNode p, QueueNode trail) {
        // p.next is not changed, to allow iterators that are
        // traversing p to maintain their weak-consistency guarantee.
        p.item = null;
        // The caller holds both locks. The item is cleared so that TaskQueueIterator.nextNode
        // skips the node. notFull can be signalled directly because putLock is held, and only when
        // the queue was full before.
        trail.next = p.next;
        if (count.getAndDecrement() == capacity)
            notFull.signal();
    }

    /**
     * Signals a waiting put.
     */
    private void signalNotFull() {
        // Condition.signal requires owning the lock the condition came from, so putLock is taken
        // just for the signal.
        final ReentrantLock putLock = this.putLock;
        putLock.lock();
        try {
            notFull.signal();
        } finally {
            putLock.unlock();
        }
    }

    /**
     * Signals a waiting take.
     */
    private void signalNotEmpty() {
        // Same as signalNotFull, but wakes takers on notEmpty under takeLock.
        final ReentrantLock takeLock = this.takeLock;
        takeLock.lock();
        try {
            notEmpty.signal();
        } finally {
            takeLock.unlock();
        }
    }
}
