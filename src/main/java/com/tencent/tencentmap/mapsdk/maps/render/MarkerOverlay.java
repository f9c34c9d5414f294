/*
 * Draws one bitmap marker on the GL map and answers hit tests against it. Setters stage their data
 * for the GL thread: positions go to pendingPosition under the object monitor, and bitmaps and
 * their keys go under lock, with flags marking changes. Once the overlay is shown, each draw first
 * uploads or reuses a texture shared through the renderer by key. It then moves the staged
 * position into place and draws the sprite at its screen point, with an optional animation drawn
 * first.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Bitmap;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerListener;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

import javax.microedition.khronos.opengles.GL10;

public class MarkerOverlay extends GLOverlay {

	public MarkerOverlay(MapGLView mapView) {
		this.mapView = mapView;
	}

	protected BitmapSprite texture = null;
	protected Bitmap bitmap = null;
	boolean bitmapChanged = false;
	/**
	 * Guards bitmap, bitmapKey, bitmapChanged and customKey between the threads calling setters
	 * and the GL thread.
	 */
	protected byte[] lock = new byte[0];
	float anchorX = 0.5f;
	float anchorY = 0.5f;
	private float rotation = 0.0F;

	
	protected String bitmapKey = null;
	String customKey = null;
	public int width = 0;
	public int height = 0;

	
	private boolean positionChanged = false;
	protected GeoPoint position = null;
	/**
	 * Latest point from setPosition; it is copied into position on the next draw or early hit
	 * test, then cleared.
	 */
	protected GeoPoint pendingPosition = null;
	protected GeoPoint offsetPosition = null;
	protected float alpha = 1.f;
	public boolean visible = false;
	public boolean fixedScreen = false;
	protected MapGLView mapView = null;
	public MarkerWrapper info = null;
	MarkerListener listener = null;
	private TimedAnimation renderer = null;
	
	private AnimationListener rendererListener = new MarkerListenerAdapter(this);
	
	public void setOptions(MarkerOptions options) {
		if (options != null){
			setPosition(BitmapUtil.toGeoPoint(options.getPosition()));
			setAnchor(options.getAnchorX(), options.getAnchorY());
			setRotation(options.getRotation());
			setIcon(options.getIcon());
			setListener(options.getListener());
			setAlpha(options.getAlpha());
		}
	}
	

	public void setIcon(BitmapDescriptor descriptor){
		MarkerIcon icon = descriptor.getMarkerIcon();
	
		if (icon != null){
			updateBitmap(icon.getBitmap(mapView.getContext()));
			// Icons of type 7 keep the key that setBitmap derived from the bitmap instead of the
			// icon's own key.
			if (icon.getType() != 7){
				setBitmapKey(icon.getKey());
			}
		}
	}

	public synchronized void setPosition(GeoPoint point) {
		if (point == null){
			return;
		}
		if (pendingPosition == null){
			pendingPosition = new GeoPoint(point.getLatitude(), point.getLongitude());
		}else{
			pendingPosition.setLatitude(point.getLatitude());
			pendingPosition.setLongitude(point.getLongitude());
		}
		markPositionChanged();
	}
	
	protected synchronized void applyPendingPosition(){
		if (!positionChanged || pendingPosition == null){
			return;
		}
		
		if (position == null){
			position = new GeoPoint(pendingPosition.getLatitude(), pendingPosition.getLongitude());
		}else{
			position.setLatitude(pendingPosition.getLatitude());
			position.setLongitude(pendingPosition.getLongitude());
		}
		
		positionChanged = false;
		pendingPosition = null;
	}

	public GeoPoint getPosition() {
		return position;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		
	}

	/**
	 * Anchors are fractions of the bitmap size, clamped to 0..1; for example, (1.4, -0.2) becomes
	 * (1.0, 0.0).
	 */
	public void setAnchor(float x, float y) {
		if (x > 1.f){
			x = 1.f;
		}else if (x < 0.f){
			x = 0.f;
		}
		
		if (y > 1.f){
			y = 1.f;
		}else if (y < 0.f){
			y = 0.f;
		}
		
		anchorX = x;
		anchorY = y;
	}

	private void setBitmapKey(String key) {
		synchronized (lock) {
			bitmapKey = key;
		}
	}
	
	protected void setBitmap(Bitmap newBitmap) {
		synchronized (lock) {
			bitmap = newBitmap;
			// The key combines the bitmap's string form without the class name, its hash code,
			// width, height, row bytes and centre pixel. Markers whose keys match get the same
			// texture id from the renderer.
			bitmapKey = bitmap.toString();
			if (bitmapKey == null) {
				bitmapKey = "";
			}
			bitmapKey = bitmapKey.replace("android.graphics.Bitmap", "");
			int i = bitmap.getWidth();
			int j = bitmap.getHeight();
			bitmapKey = (bitmapKey + "@" + bitmap.hashCode() + "@" + i + "@" + j + "@" + bitmap.getRowBytes());
			bitmapKey = (bitmapKey + "@" + bitmap.getPixel(i / 2, j / 2));
		}
	}
	
	public void updateBitmap(Bitmap newBitmap){
		if (newBitmap != null){
			setBitmap(newBitmap);
			markBitmapChanged();
		}
	}
	
	public void markBitmapChanged(){
		synchronized (lock) {
			// A null or recycled bitmap leaves the flag unset, so updateTexture does not upload
			// it.
			if (bitmap == null || bitmap.isRecycled()){
				
			}else{
				bitmapChanged = true;
			}
		}
	}
	
	public void markPositionChanged(){
		if (pendingPosition == null){
			return;
		}else{
			positionChanged = true;
		}
	}
	
	protected void drawMarker(GL10 gl) {
		if (texture == null){
			return;
		}
		// The staged position is applied on the drawing thread just before position is read.
		applyPendingPosition();
		if (position == null){
			return;
		}
		
		gl.glPushMatrix();
		gl.glLoadIdentity();
		
		MapController2 controller = mapView.getMapState(); 
		// A fixed-screen marker is drawn at the map centre instead of at its own position.
		ScreenPoint screenPoint = fixedScreen ? controller.toScreenPoint(controller.toWorldPoint(controller.getCenter(), null), null) : controller.toScreenPoint(controller.toWorldPoint(position, null), null);
		gl.glTranslatef((float) screenPoint.x, (float) (GlTextureUtils.glMinorVersion * 2 - screenPoint.y), 0.0F);
		// Map rotation is added only when the marker has a non-zero rotation of its own.
		if(rotation != 0.0f)
			gl.glRotatef(rotation + controller.getRotation(), 0.0f, 0.0f, -1.0f);
		boolean bAlpha = false;
		if (alpha != 1.f){
			gl.glColor4f(alpha, alpha, alpha, alpha);
			bAlpha = true;
		}
		// The animation frame is drawn before the sprite, under the same transform.
		boolean rendered = drawRenderer(gl);
		
		texture.draw(gl);
		gl.glPopMatrix();
		if (bAlpha
				|| rendered
		){
			// Restores the full-white colour so that a changed colour does not carry into later
			// drawing.
			gl.glColor4f(1.f, 1.f, 1.f, 1.f);
		}
	}

	
	public void updateTexture(GL10 g){
		if (texture == null){
			//new texture
			synchronized (lock) {
				if (bitmap != null){
					// The bitmap key becomes the texture key. The renderer returns 0 when no
					// texture is stored under it, and then the new sprite's texture is registered
					// under that key.
					customKey = bitmapKey;
					String bkey = getTextureKey();
					int id = mapView.renderer.getTextureId(bkey);
					texture = new BitmapSprite(g, bitmap, this.anchorX, this.anchorY, id);
					if (id == 0){
						mapView.renderer.put(g, bkey, texture.getTextureId());
					}
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				}
			}
		}else{
			//update existing texture
			texture.setPosition(this.anchorX, this.anchorY);
			synchronized (lock) {
				if (bitmapChanged){
					if (bitmap != null && !bitmap.isRecycled()){
						bitmapChanged = false;
						customKey = bitmapKey;
						String textureKey = getTextureKey();
						int id = mapView.renderer.getTextureId(textureKey);
						if (id == 0) {
							texture.updateBitmap(g, bitmap);
							mapView.renderer.put(g, textureKey, texture.getTextureId());
						}else{
							texture.setTextureId(id);
							texture.setBitmap(bitmap);
						}
						width = bitmap.getWidth();
						height = bitmap.getHeight();
						return;
					}
				}
			}
			// Even without a bitmap change the key is looked up each frame, and a 0 id makes the
			// current bitmap upload again and be registered.
			String key = getTextureKey();
			int id = mapView.renderer.getTextureId(key);
			
			if (id == 0){
				texture.updateBitmap(g, bitmap);
				mapView.renderer.put(g, key, texture.getTextureId());
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}else{
				texture.setTextureId(id);
			}
		}
	}
	
	protected String getTextureKey(){
		// Until a bitmap has been picked up, the key falls back to one built from overlayId.
		return customKey != null ? customKey : ("GLMarkerOverlay-" + overlayId);
	}
	
	@Override
	public void draw(GL10 gl) {
		if (!isReady()){
			return;
		}
		updateTexture(gl);
		drawMarker(gl);
	}

	@Override
	public boolean hitTest(float x, float y) {
		// Until the first frame is drawn there is no texture: the staged position and the
		// bitmap's size around the anchor are used instead.
		if (texture == null) {
			applyPendingPosition();
		}
		MapController2 controller = mapView.getMapState();
		ScreenPoint screenPoint = controller.toScreenPoint(controller.toWorldPoint(position, null), null);
		// Example: a 40x60 bitmap anchored at (0.5, 1.0) at screen point (100, 200) covers x
		// 80..120 and y 140..200.
		if (texture == null && bitmap != null) {
			float left = (float) (screenPoint.x - bitmap.getWidth() * anchorX);
			float top = (float) (screenPoint.y - bitmap.getHeight() * anchorY);
			return x >= left && x <= left + bitmap.getWidth() && y >= top && y <= top + bitmap.getHeight();
		}
		return texture == null ? false : texture.contains(x, y, screenPoint);
	}
	
	public float getTextureWidth(){
		return texture.getLeft();
	}
	
	public float getTextureHeight(){
		return texture.getRight();
	}
	
	public float getTextureScale(){
		return texture.getTop();
	}
	
	@Override
	public boolean isReady(){
		// Ready means the inherited shown flag was set through setVisible; draw does nothing until
		// then.
		return shown;
	}
	
	@Override
	public void setVisible(boolean shown){
		this.shown = shown;
	}
	
	@Override
	public void release(){
		
	}

	@Override
	public void release2(){
		// Drops the map view, position and texture references; the texture itself is not deleted
		// here.
		mapView = null;
		position = null;
		texture = null;
	}


	
	public void setRenderer(TimedAnimation animation) {
		renderer = animation;
		if (renderer != null){
			renderer.setListener(rendererListener);
		}
	}
	
	public boolean isRendererHit(){
		// Starts the animation from position toward offsetPosition and returns its result; returns
		// false when no animation is set.
		return renderer == null ? false : renderer.start(position, offsetPosition);
	}
	
	protected boolean drawRenderer(GL10 gl){
		boolean drawn;
		if (renderer == null){
			drawn =  false;
		}else{
			renderer.updateFrame(gl, position);
			if (renderer.isRunning()) {
				// Asks for another frame while the animation runs, so it keeps advancing without
				// other map changes.
				mapView.getMapState().requestRender();
			}
			drawn = true;
		}
		
		return drawn;
	}
	
	protected void onRenderStart() {
	}

	public void setListener(MarkerListener markerListener) {
		listener = markerListener;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
