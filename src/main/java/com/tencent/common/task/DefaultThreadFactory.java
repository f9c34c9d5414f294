package com.tencent.common.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // Names run AsyncTask #1, #2 and so on, for the normal-priority pool.
        return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
    }
}
