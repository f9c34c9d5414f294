/*
 * Callable task that carries its inputs in args for its call method to read.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.concurrent.Callable;

/**
 * ParamTask.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * 任务传参接口
 */
abstract class ParamTask implements Callable {
	Object[] args;
}
