/*
 * Draws a bitmap as a textured quad placed by an align mode instead of anchor fractions. The quad
 * is centred horizontally, and is either centred vertically (align 1) or stands on its bottom edge
 * (any other value). Texture padding and upload follow the same power-of-two scheme as
 * BitmapSprite.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import com.tencent.map.gl.GlTextureUtils;

/**
 * FlatBitmapSprite.java
 * 对象模型: 平面bitmap精灵
 */
public class FlatBitmapSprite extends Sprite {

	private int width=0;
	private int height=0;

	public FlatBitmapSprite(GL10 gl, Bitmap bitmap, int align, int textureId) {

		width = bitmap.getWidth();
		height = bitmap.getHeight();
		//长宽必须为2的N次方，否则在某些显卡上会显示错误
		int textureWidth = 2;
		while (textureWidth < width)
			textureWidth *= 2;
		int textureHeight = 2;
		while (textureHeight < height)
			textureHeight *= 2;

		float left, right, top, bottom;
		// width / 2 is integer division before the float conversion: width 101 gives left -50 and
		// right 50, a quad 100 wide, while tx2 still uses 101.
		left = -width / 2;
		right = -left;
		if (align == 1) {
			//垂直居中
			top = height / 2;
			bottom = -top;
		} else {
			//底边对齐
			top = height;
			bottom = 0;
		}
		float[] vertices = new float[] {
				left, top, 0, left, bottom, 0, right, bottom, 0, right, top, 0 };
		vertexBuffer = GlTextureUtils.toFloatBuffer(vertices);

		float tx2 = (float) width / textureWidth;
		float ty2 = (float) height / textureHeight;
		float[] texture = new float[] {0, 0, 0, ty2, tx2, ty2, tx2, 0};
		texCoordBuffer = GlTextureUtils.toFloatBuffer(texture);

		if(textureId == 0){
			Bitmap textureBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(textureBitmap);
			textureBitmap.eraseColor(Color.TRANSPARENT);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			this.textureId = GlTextureUtils.loadTexture(gl, textureBitmap);
			textureBitmap.recycle();
		} else {
			this.textureId = textureId;
		}
	}

	@Override
	public void draw(GL10 gl) {
		// Same blend switch as BitmapSprite.draw: GL_ONE as the source factor while drawing, with
		// SRC_ALPHA restored afterwards.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.draw(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
