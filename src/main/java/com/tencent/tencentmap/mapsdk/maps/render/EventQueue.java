/*
 * Buffers map messages in a pending list, guarded by the list's own monitor, and hands them to
 * result callbacks. Producers call enqueue or accumulateTranslate, and both also push the shared
 * wake marker onto wakeQueue. start gives this queue to a DispatchThread. processNext delivers the
 * head to the dispatcher one message at a time, while dispatchAll and drainWithoutDispatch flush
 * every message except urgent ones, which stay queued. onData only records that data arrived and
 * when.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class EventQueue implements DataListener {
    private DispatchThread worker;
    private ArrayList pending = new ArrayList();
    /**
     * Scratch list reused by both flush methods to hold urgent messages while pending is cleared.
     */
    private ArrayList spare = new ArrayList();
    EventListener listener;
    ResultCallback dispatcher;
    LinkedList wakeQueue;
    long lastActiveTime;
    boolean dirty;
    int frameRate = 60;
    private MapCallback callback = null;

    public EventQueue(ResultCallback rc) {
        this.dispatcher = rc;
        this.wakeQueue = new LinkedList();
    }

    public void start() {
        this.worker = new DispatchThread(this);
        this.worker.start();
    }

    /**
     * Asks the worker to end via destroy and then joins, so on return the thread has finished
     * unless the join was interrupted.
     */
    public void stop() {
        if (this.worker != null) {
            this.worker.destroy();
            try {
                this.worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void enqueue(MapMessage event) {
        synchronized (this.pending) {
            // Caps the backlog: once more than 200 messages are waiting, all of them are dropped
            // before the new one is added.
            if (this.pending.size() > 200) {
                this.pending.clear();
            }
            this.pending.add(event);
        }
        wakeUp();
    }

    public void wakeUp() {
        synchronized (this.wakeQueue) {
            this.wakeQueue.add(MapMessage.TYPE_WAKE);
        }
    }

    public void accumulateTranslate(double dx, double dy) {
        synchronized (this.pending) {
            // Folds every trailing type-3 message into the new one by summing offsets, e.g. a
            // queued (2, 1) plus a call with (3, 4) leaves a single (5, 5). Calling enqueue while
            // holding the lock works because Java monitors are reentrant.
            while (!this.pending.isEmpty() && ((MapMessage) this.pending.get(this.pending.size() - 1)).type == 3) {
                MapMessage lastEvent = (MapMessage) this.pending.remove(this.pending.size() - 1);
                dx += lastEvent.points[0];
                dy += lastEvent.points[1];
            }
            enqueue(new MapMessage(3, new double[]{dx, dy}));
        }
    }

    public void removeByType(int type) {
        synchronized (this.pending) {
            int size = this.pending.size();
            if (size != 0) {
                // A removal shifts later items left, so the index and size step back to examine
                // the element that moved into slot i.
                for (int i = 0; i < size; i++) {
                    MapMessage event = (MapMessage) this.pending.get(i);
                    if (event != null && event.type == type) {
                        this.pending.remove(i);
                        size--;
                        i--;
                    }
                }
            }
        }
    }

    public void dispatchAll() {
        this.spare.clear();
        boolean urgentLeft = false;
        synchronized (this.pending) {
            Iterator it = this.pending.iterator();
            while (it.hasNext()) {
                MapMessage event = (MapMessage) it.next();
                // Urgent messages are collected and put back after the clear; all others are
                // recycled and then passed to the callback, if one is set.
                if (event.urgent) {
                    this.spare.add(event);
                    urgentLeft = true;
                } else {
                    event.recycle();
                    if (this.callback != null) {
                        this.callback.onResult(event);
                    }
                }
            }
            this.pending.clear();
            if (urgentLeft) {
                this.pending.addAll(this.spare);
            }
        }
    }

    /**
     * Same flush as dispatchAll, but non-urgent messages are only recycled and never delivered.
     */
    public void drainWithoutDispatch() {
        this.spare.clear();
        boolean hasUrgent = false;
        synchronized (this.pending) {
            Iterator it = this.pending.iterator();
            while (it.hasNext()) {
                MapMessage event = (MapMessage) it.next();
                if (event.urgent) {
                    this.spare.add(event);
                    hasUrgent = true;
                } else {
                    event.recycle();
                }
            }
            this.pending.clear();
            if (hasUrgent) {
                this.pending.addAll(this.spare);
            }
        }
    }

    /**
     * Returns false at once when nothing is pending; otherwise returns whether anything remains
     * after handling one message.
     */
    public boolean processNext() {
        MapMessage event;
        boolean hasMore;
        synchronized (this.pending) {
            if (this.pending.isEmpty()) {
                return false;
            }
            event = (MapMessage) this.pending.get(0);
        }
        // The dispatcher runs outside the lock so it can enqueue further messages. The head is
        // removed only afterwards and only when mergeable; otherwise it stays at the front for the
        // next call.
        if (event != null) {
            boolean mergeable = event.isMergeable();
            this.dispatcher.onResult(event);
            if (mergeable) {
                synchronized (this.pending) {
                    this.pending.remove(event);
                }
            }
        }
        synchronized (this.pending) {
            hasMore = !this.pending.isEmpty();
        }
        return hasMore;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.render.DataListener
    public void onData(byte[] data) {
        // Marks the queue dirty and records the arrival time; the payload itself is ignored.
        this.dirty = true;
        this.lastActiveTime = System.currentTimeMillis();
    }

    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }
}
