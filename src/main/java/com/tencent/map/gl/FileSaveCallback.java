/*
 * Receives a path string; ResourceLoader forwards call type 3 here.
 */
package com.tencent.map.gl;

public interface FileSaveCallback {
	void onFileSaved(String path);
}
