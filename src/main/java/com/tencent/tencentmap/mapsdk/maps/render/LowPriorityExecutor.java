/*
 * Runs background tasks on a ThreadPoolExecutor with a first-in-first-out LinkedBlockingQueue of
 * 20 and threads from LowPriorityThreadFactory. Once 5 core threads are busy, tasks queue in
 * arrival order. Only when 20 are waiting does the pool add threads, up to 128, each idling out
 * after 1 second. pool is public, so callers can reach it directly.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * LowPriorityExecutor.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 低优先级Execute
 */
public class LowPriorityExecutor implements Executor {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    private final ThreadFactory threadFactory = new LowPriorityThreadFactory(this);

    /**
     * 容量为20的任务队列
     */
    private final BlockingQueue workQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE * 4);

    public final Executor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, workQueue, threadFactory);

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
