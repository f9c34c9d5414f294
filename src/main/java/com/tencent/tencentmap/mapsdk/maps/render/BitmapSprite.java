/*
 * Draws an Android bitmap as a textured quad placed around an anchor point, and copies the bitmap
 * into a power-of-two texture. The constructor, setBitmap and updateBitmap work out the quad edges
 * from the bitmap size and the anchor fractions and store them in vertexBuffer. They also point
 * texCoordBuffer at the part of the padded texture that the bitmap fills. setPosition moves only
 * the vertices, and contains tests screen points against the same edges.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import com.tencent.map.gl.GlTextureUtils;

/**
 * BitmapSprite.java
 * 对象模型: bitmap精灵
 */
public class BitmapSprite extends Sprite {
	
	private int width = 0;
	private int height = 0;

	/**
	 * Anchor as fractions of width and height, with y pointing up: 0,0 puts the anchor at the
	 * quad's top-left corner, and 0.5,1 puts it at the middle of the bottom edge.
	 */
	private float anchorX = 0;
	private float anchorY = 0;
	
	private float left = 0;
	private float right = 0;
	private float top = 0;
	private float bottom = 0;
	
	public BitmapSprite(GL10 gl, Bitmap bitmap, float anchorX, float anchorY, int textureId) {
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		//长宽必须为2的N次方，否则在某些显卡上会显示错误
		int textureWidth = 2;
		// Rounds up to a power of two, starting at 2: width 100 gives 128, and width 0 or 1 gives
		// 2.
		while (textureWidth < width)
			textureWidth *= 2;
		int textureHeight = 2;
		while (textureHeight < height)
			textureHeight *= 2;

		left = -width * anchorX;
		right = left + width;
		top = height * anchorY;
		bottom = top - height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;

		float[] vertices = new float[]{
				left, top, 0,
				left, bottom, 0,
				right, bottom, 0,
				right, top, 0};
		vertexBuffer = GlTextureUtils.toFloatBuffer(vertices);

		// The bitmap fills only the top-left of the padded texture: 100 pixels of 128 gives
		// 0.78125. The top vertices take v 0 because bitmap row 0 is at the top, which matches the
		// corner order left-top, left-bottom, right-bottom, right-top.
		float tx2 = (float) width / textureWidth;
		float ty2 = (float) height / textureHeight;
		float[] texture = new float[]{0, 0, 0, ty2, tx2, ty2, tx2, 0};
		texCoordBuffer = GlTextureUtils.toFloatBuffer(texture);
		
		if (textureId == 0) {
			Bitmap textureBitmap = BitmapUtil.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			if(textureBitmap != null){
				Canvas canvas = new Canvas(textureBitmap);
				// Clearing to transparent keeps the padding to the right of and below the bitmap
				// invisible. The copy is recycled once loadTexture returns, and a null from
				// createBitmap leaves textureId at 0.
				textureBitmap.eraseColor(Color.TRANSPARENT);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				this.textureId = GlTextureUtils.loadTexture(gl, textureBitmap);
				textureBitmap.recycle();
			} else {
				this.textureId = 0;
			}
		} else {
			this.textureId = textureId;
		}		
	}	
	
	public void setPosition(float anchorX, float anchorY) {
		// Vertices are rebuilt only when either anchor fraction changes; texture coordinates and
		// textureId are kept.
		if(anchorX != this.anchorX || anchorY != this.anchorY){
			this.anchorX = anchorX;
			this.anchorY = anchorY;
			left = -width * anchorX;
			right = left + width;
			top = height * anchorY;
			bottom = top - height;
			
			float[] vertices = new float[]{
					left, top, 0,
					left, bottom, 0,
					right, bottom, 0,
					right, top, 0};				
			vertexBuffer = GlTextureUtils.toFloatBuffer(vertices);
		}
	}
	
	/**
	 * Recomputes the geometry for a new bitmap with the current anchor but keeps textureId;
	 * updateBitmap does the same and also uploads the bitmap as a new texture.
	 */
	public void setBitmap(Bitmap bitmap){
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		//长宽必须为2的N次方，否则在某些显卡上会显示错误		
		int textureWidth = 2;
		while (textureWidth < width)
			textureWidth *= 2;
		int textureHeight = 2;
		while (textureHeight < height)
			textureHeight *= 2;

		left = -width * anchorX;
		right = left + width;
		top = height * anchorY;
		bottom = top - height;

		float[] vertices = new float[]{
				left, top, 0,
				left, bottom, 0,
				right, bottom, 0,
				right, top, 0};		
		vertexBuffer = GlTextureUtils.toFloatBuffer(vertices);
		
		float tx2 = (float) width / textureWidth;
		float ty2 = (float) height / textureHeight;
		float[] texture = new float[]{0, 0, 0, ty2, tx2, ty2, tx2, 0};
		texCoordBuffer = GlTextureUtils.toFloatBuffer(texture);		
	}

	public void updateBitmap(GL10 gl, Bitmap bitmap){
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		//长宽必须为2的N次方，否则在某些显卡上会显示错误
		int textureWidth = 2;
		while (textureWidth < width)
			textureWidth *= 2;
		int textureHeight = 2;
		while (textureHeight < height)
			textureHeight *= 2;

		left = -width * anchorX;
		right = left + width;
		top = height * anchorY;
		bottom = top - height;

		float[] vertices = new float[]{
				left, top, 0,
				left, bottom, 0,
				right, bottom, 0,
				right, top, 0};		
		vertexBuffer = GlTextureUtils.toFloatBuffer(vertices);
		
		float tx2 = (float) width / textureWidth;
		float ty2 = (float) height / textureHeight;
		float[] texture = new float[]{0, 0, 0, ty2, tx2, ty2, tx2, 0};
		texCoordBuffer = GlTextureUtils.toFloatBuffer(texture);		

		
		Bitmap textureBitmap = BitmapUtil.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		if(textureBitmap != null){
			Canvas canvas = new Canvas(textureBitmap);
			textureBitmap.eraseColor(Color.TRANSPARENT);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			textureId = GlTextureUtils.loadTexture(gl, textureBitmap);
			textureBitmap.recycle();
		} else {
			textureId = 0;
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		// GL_ONE as the source factor suits colour that is already multiplied by alpha; the
		// SRC_ALPHA blend is set back afterwards so later draws use it again.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.draw(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * 判断一个点是否在当期精灵范围内
	 * @param x            X坐标(以全屏像素为单位计算)
	 * @param y            Y坐标(以全屏像素为单位计算)
	 * @param corPixel     锚点对应的屏幕坐标(以全屏像素为单位计算)
	 * @return 点是否在精灵范围内
	 */
	public boolean contains(float x, float y, ScreenPoint corPixel) {

		// The box spans abs(left) to the left of corPixel, abs(right) to its right, abs(top) above
		// it and abs(bottom) below it, with screen y growing downward. Example: corPixel 200,300
		// with edges -50, 50, 40, 0 accepts x from 150 to 250 and y from 260 to 300.
		return x >= (corPixel.x - Math.abs(left))//corPixel.x是锚点对应的屏幕坐标位置
				&& x <= (corPixel.x + Math.abs(right))
				&& y <= (corPixel.y + Math.abs(bottom))
				&& y >= (corPixel.y - Math.abs(top));
	}
	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}


	public float getTop() {
		return top;
	}
}
