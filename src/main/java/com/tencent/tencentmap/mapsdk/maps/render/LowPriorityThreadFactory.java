package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LowPriorityThreadFactory.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 低优先级ThreadFactory
 */
class LowPriorityThreadFactory implements ThreadFactory {
    final LowPriorityExecutor executor;
    private final AtomicInteger threadCount;

    LowPriorityThreadFactory(LowPriorityExecutor executor) {
        this.executor = executor;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        // The new thread inherits the creating thread's priority and daemon flag; unlike the
        // high-priority factory, this one leaves the priority unchanged.
        return new Thread(r, "AsyncTask Low #" + threadCount.getAndIncrement());
    }
}
