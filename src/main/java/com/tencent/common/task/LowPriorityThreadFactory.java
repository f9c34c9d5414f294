package com.tencent.common.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class LowPriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // Names run AsyncTask Low #1, #2 and so on. The AtomicInteger keeps the numbers unique
        // across threads. The priority is set to the minimum so this pool yields to the others.
        Thread thread = new Thread(r, "AsyncTask Low #" + counter.getAndIncrement());
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
