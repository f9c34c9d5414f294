/*
 * Callable base holding the params that executeOnExecutor stores before submission.
 */
package com.tencent.common.task;

import java.util.concurrent.Callable;

abstract class TaskWorker implements Callable
{
    Object[] params;
}
