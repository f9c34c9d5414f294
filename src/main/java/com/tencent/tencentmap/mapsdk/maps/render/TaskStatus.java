/*
 * Names the three states a task can be in: waiting, running or done.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * TaskStatus.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * 任务状态枚举类
 */
public enum TaskStatus {
	PENDING, RUNNING, FINISHED
}
