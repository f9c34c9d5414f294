/*
 * Base for renderable map overlays, with a string id, an empty show hook and release2.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.map.gl.Renderable;

public abstract class GLOverlay extends MapOverlay implements Renderable {
	
	public String overlayId = "-1";

	public void onShow() {}

	public abstract void release2();
}
