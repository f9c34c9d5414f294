/*
 * Creates the worker threads for HighPriorityExecutor, numbered in creation order and set one step
 * above normal priority.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HighPriorityThreadFactory.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 高优先级线程池工厂
 */
class HighPriorityThreadFactory implements ThreadFactory {

    final HighPriorityExecutor executor;
    private final AtomicInteger threadCount;

    HighPriorityThreadFactory(HighPriorityExecutor executor) {
        this.executor = executor;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement, starting at 1, names the threads AsyncTask High #1, #2 and so on. The
        // priority is 6, since NORM_PRIORITY is 5.
        Thread result = new Thread(r, "AsyncTask High #" + threadCount.getAndIncrement());
        result.setPriority(Thread.NORM_PRIORITY + 1);
        return result;
    }
}
