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
        // The new thread inherits the creating thread's daemon flag; its priority is set to
        // the minimum so background work does not compete with render/UI threads.
        Thread thread = new Thread(r, "AsyncTask Low #" + threadCount.getAndIncrement());
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
