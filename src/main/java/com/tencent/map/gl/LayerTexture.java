/*
 * Keeps a normal bitmap and an optional selected bitmap for one layer and hands out a GL sprite
 * for whichever applies. A request for the selected state falls back to the normal item when no
 * selected item has been set.
 */
package com.tencent.map.gl;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.render.FlatBitmapSprite;
import com.tencent.tencentmap.mapsdk.maps.render.MapGLView;

import javax.microedition.khronos.opengles.GL10;

public class LayerTexture {

	protected TextureItem normalTexture;
	protected TextureItem selectedTexture;

	public float alpha = 0;
	public boolean visible = false;

	/**
	 * A null bitmap or key leaves the current item as it is. Otherwise a new TextureItem replaces
	 * the old one, so the sprite cached on the old item is dropped.
	 */
	public void setBitmap(boolean selected, Bitmap bitmap, String key, int level) {
		if (bitmap == null || key == null) {
			return;
		}
		TextureItem item = new TextureItem();
		item.bitmap = bitmap;
		item.key = key;
		item.level = level;
		if (selected) {
			selectedTexture = item;
		} else {
			normalTexture = item;
		}
	}

	public FlatBitmapSprite loadTexture(GL10 gl, MapGLView mapView,
			boolean selected) {
		TextureItem item = null;
		if (selected && selectedTexture != null) {
			item = selectedTexture;
		} else {
			item = normalTexture;
		}
		// Null when the chosen item was never set, for example a selected request when neither
		// item exists.
		return item != null ? item.obtainTexture(gl, mapView) : null;
	}

	public TextureItem getTexture(boolean selected) {
		TextureItem item = normalTexture;
		if (selected && selectedTexture != null) {
			item = selectedTexture;
		}
		return item;
	}

}
