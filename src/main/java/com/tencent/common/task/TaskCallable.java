/*
 * Pool-side body of a task: marks it invoked, runs doInBackground and posts the result to the main
 * thread.
 */
package com.tencent.common.task;

class TaskCallable extends TaskWorker
{
    final BackgroundTask owner;

    TaskCallable(BackgroundTask invoker)
    {
        owner = invoker;
    }

    @Override
    public Object call()
    {
        owner.invoked.set(true);
        return owner.postResult(owner.doInBackground(params));
    }
}
