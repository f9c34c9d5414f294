/*
 * A unit of work that runs when execute is called with no arguments.
 */
package com.tencent.map.gl;

public interface DrawTask {
	void execute();
}
