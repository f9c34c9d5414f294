/*
 * Lazily turns its bitmap into a sprite, reusing the texture id that the map renderer has cached
 * under key.
 */
package com.tencent.map.gl;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.render.FlatBitmapSprite;
import com.tencent.tencentmap.mapsdk.maps.render.MapGLView;

import javax.microedition.khronos.opengles.GL10;

public class TextureItem {
	public Bitmap bitmap;
	protected int level;
	protected String key;
	protected FlatBitmapSprite texture;

	public FlatBitmapSprite obtainTexture(GL10 gl, MapGLView mapView) {
		int id = mapView.renderer.getTextureId(key);
		// A new sprite is built when none exists, when the key has no cached id (0), or when the
		// cached id differs from the sprite's own. Only in the 0 case is the new sprite's id
		// stored back in the renderer.
		if (texture == null || id == 0 || texture.getTextureId() != id) {
			texture = new FlatBitmapSprite(gl, bitmap, level, id);
			if (id == 0)
				mapView.renderer.put(gl, key, texture.getTextureId());
		}
		return texture;
	}
}
