/*
 * Wraps the TaskCallable so that, once the future completes, done still posts a result when the
 * callable never ran, which is a null result after cancellation. An exception from doInBackground
 * is rethrown as RuntimeException on the thread running done, and an interrupt is ignored.
 */
package com.tencent.common.task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask
{
    final BackgroundTask owner;

    TaskFuture(BackgroundTask worker, Callable callable)
    {
        super(callable);
        owner = worker;
    }

    @Override
    protected void done()
    {
        try
        {
            owner.deliverResultIfNotInvoked(get());
        }
        catch (InterruptedException ignored) {
        }
        catch (ExecutionException e)
        {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
        catch (CancellationException e)
        {
            owner.deliverResultIfNotInvoked(null);
        }
    }
}
