/*
 * Pairs a task with the values a handler message carries for it.
 */
package com.tencent.common.task;

class TaskMessage
{
    final BackgroundTask task;
    final Object[] params;

    TaskMessage(BackgroundTask task, Object... data)
    {
        this.task = task;
        params = data;
    }
}
