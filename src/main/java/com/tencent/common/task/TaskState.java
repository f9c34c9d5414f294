package com.tencent.common.task;

/**
 * State moves only forward, from PENDING to RUNNING to FINISHED. Executing from a non-PENDING
 * state throws.
 */
public enum TaskState
{
	PENDING,    // 等待执行
	RUNNING,    // 正在执行
	FINISHED;   // 执行完成
}
