/*
 * Runs a subclass's doInBackground on a thread pool and delivers its result on the main thread.
 * executeOnExecutor moves the task from PENDING to RUNNING, calls onPreExecute on the caller's
 * thread and submits a TaskFuture wrapping a TaskCallable. The callable runs doInBackground and
 * posts the result through the shared TaskHandler, whose main-looper thread calls finish; finish
 * picks onPostExecute or onCancelled and sets FINISHED. The invoked flag lets TaskFuture post a
 * null result only when the callable never started.
 */
package com.tencent.common.task;

import android.os.Looper;
import android.os.Message;

import com.tencent.common.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

// 任务调度的抽象类，子类需要实现其中的doInBackground
public abstract class BackgroundTask
{
    private static final ThreadFactory highThreadFactory = new DefaultThreadFactory();
    private static final ThreadFactory lowThreadFactory = new LowPriorityThreadFactory();
    private static final BlockingQueue highPriorityQueue = new LinkedBlockingQueue(20);
    private static final BlockingQueue lowPriorityQueue = new LinkedBlockingQueue(5);
    /**
     * Both pools keep 5 core threads and queue extra tasks; only when the queue is full (20 here,
     * 5 for the low pool) do they add threads, up to 128, after which ThreadPoolExecutor rejects
     * the task. With 5 busy threads and 20 queued, a 26th task starts a sixth thread.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, highPriorityQueue, highThreadFactory);
    public static final Executor LOW_PRIORITY_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, lowPriorityQueue, lowThreadFactory);
    /**
     * Bound to the main looper, so finish and the callbacks it calls run on the UI thread
     * whichever thread posts.
     */
    private static final TaskHandler handler = new TaskHandler(Looper.getMainLooper());
    private volatile TaskState status = TaskState.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    // 后台任务已开始执行时置为true，避免重复投递结果
    final AtomicBoolean invoked = new AtomicBoolean();
    private final TaskWorker worker;
    private final FutureTask future;

    public BackgroundTask() {
        worker = new TaskCallable(this);
        future = new TaskFuture(this, worker);
    }

    protected abstract Object doInBackground(Object... params);

    void deliverResultIfNotInvoked(Object result)
    {
        if (!invoked.get()) {
            postResult(result);
        }
    }

    final Object postResult(Object result)
    {
        // what 1 tells TaskHandler to call finish with the single element of this array.
        Message message = handler.obtainMessage(1, new TaskMessage(this, new Object[] { result }));
        message.sendToTarget();
        return result;
    }

    protected void onPreExecute()
    {
    }

    protected void onPostExecute(Object result)
    {
    }

    protected void onProgressUpdate(Object... values)
    {
    }

    protected void onCancelled(Object result)
    {
        onCancelledDefault();
    }
    protected void onCancelledDefault() {
    }

    public final boolean isCancelled()
    {
        return cancelled.get();
    }


    public final BackgroundTask execute(Object ... params) {
        return executeWithPriority(true, params);
    }

    public final BackgroundTask executeWithPriority(boolean isHighPriority, Object ... params) {
        return isHighPriority?executeOnExecutor(THREAD_POOL_EXECUTOR, params):executeOnExecutor(LOW_PRIORITY_EXECUTOR, params);
    }

    @SuppressWarnings("unchecked")
    public final BackgroundTask executeOnExecutor(Executor exec, Object ... params) {
        Logger.info("ASYNCTASK", "LowQueueSize=" + highPriorityQueue.size() + "; HighQueueSize=" + lowPriorityQueue.size());
        // Only PENDING passes, so each instance runs once and a second execute throws, even after
        // it has finished.
        if (status != TaskState.PENDING) {
            switch (status)
            {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        status = TaskState.RUNNING;
        onPreExecute();
        // Params are stored before the future is submitted so the pool thread sees them when call
        // runs.
        worker.params = params;
        exec.execute(future);
        return this;
    }

    final void finish(Object result) {
        if (isCancelled())
            onCancelled(result);
        else {
            onPostExecute(result);
        }
        status = TaskState.FINISHED;
    }
}
