/*
 * Runs tasks on a ThreadPoolExecutor fed by a BoundedTaskQueue of capacity 5, with threads from
 * HighPriorityThreadFactory. Up to 5 core threads start first. After that, up to 5 tasks wait in
 * the queue, and the newest runs first. Once the queue is full and offer fails, extra threads are
 * created, up to 128, and each idles out after 1 second.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HighPriorityExecutor.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 高优先级execute
 */
public class HighPriorityExecutor implements Executor {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    private final ThreadFactory threadFactory = new HighPriorityThreadFactory(this);

    private final BlockingQueue taskQueue = new BoundedTaskQueue(this, CORE_POOL_SIZE);

    private final Executor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, taskQueue, threadFactory);

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
