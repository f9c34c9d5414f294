/*
 * Public camera API over the map engine. Queuing methods turn each request into CameraAction
 * records, append them to the ActionHandler queue along with a callback action when one is given,
 * and send a message to start it. ActionHandler later calls back into zoomToLevel, applyZoomDelta,
 * zoomAt and computeScrolledCenter to run single steps against the engine controller. Query
 * methods such as getZoomLevel, getPositionString and the two bounds fitters read engine state and
 * return values without queuing. Zoom level and engine scale are linked through powers of two
 * throughout.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraController {
	public ActionHandler handler;
	MapRenderView engine;
	public int lastMode;
	public int lastState;
	
	/**
	 * mapView must be non-null: otherwise engine and handler stay null, and every method below
	 * dereferences one of them.
	 */
	public CameraController(MapGLView mapView) {
		this.engine = null;
		this.handler = null;
		this.lastMode = 0;
		this.lastState = 0;
		if (mapView != null) {
			this.engine = mapView.getEngine();
			this.handler = new ActionHandler(this);
		}
	}

	/**
	 * The callback action is queued right after its step, so the engine is asked to run it only
	 * once that step has been dispatched; the trailing message starts the queue. Every queuing
	 * method below follows the same pattern.
	 */
	public void zoomIn(boolean bAnimation, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_ZOOM_IN);
		action.isZoomIn = true;
		action.animated = bAnimation;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	public void zoomOut(boolean bAnimation, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_ZOOM_OUT);
		action.isZoomOut = true;
		action.animated = bAnimation;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	/**
	 * ActionHandler negates the offsets, then either pans through computeScrolledCenter when
	 * animated or calls moveBy directly.
	 */
	public void scrollBy(float offsetX, float offsetY, boolean animated, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_SCROLL);
		action.offsetX = offsetX;
		action.offsetY = offsetY;
		action.animated = animated;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	/**
	 * Converts a pixel offset into a new center: divides by the map scale (y also by the vertical
	 * scale), rotates by the current rotation's sine and cosine, moves the center screen point and
	 * maps it back to a geographic point. With scale 2, rotation 0 and offset (10, 0), x drops by
	 * 5 and y is unchanged.
	 */
	GeoPoint computeScrolledCenter(double offsetX, double offsetY) {
		double scale = this.engine.getController().getScale();
		double pixelOffsetY = offsetY / this.engine.getController().getVerticalScale();
		double pixelOffsetX = offsetX / scale;
		double scaledOffsetY = pixelOffsetY / scale;
		ScreenPoint screenPoint = this.engine.getController().getCenterPoint();
		// rotate the offset by the current map rotation before moving the center
		screenPoint.x -= this.engine.getController().getRotateCos() * pixelOffsetX + this.engine.getController().getRotateSin() * scaledOffsetY;
		screenPoint.y += -(this.engine.getController().getRotateSin() * pixelOffsetX) + this.engine.getController().getRotateCos() * scaledOffsetY;
		GeoPoint geoPoint = new GeoPoint();
		this.engine.getController().pointToGeo(screenPoint, geoPoint);
		return geoPoint;
	}

	/**
	 * Zoom is the base zoom plus log2 of the scale: base 10 with scale 4 gives 12, and with scale
	 * 0.5 gives 9.
	 */
	public float getZoomLevel() {
		float zoom = this.engine.getController().getBaseZoomLevel();
		double scale = this.engine.getController().getScale();
		return (float) (zoom + Math.log(scale) / Math.log(2.0));
	}

	/**
	 * A null target does nothing. Steps are queued in this order, all animated: optional zoom-out,
	 * center, rotation and tilt, zoom, callback.
	 */
	public void animateCamera(CameraPosition targetCameraPosition, CameraCallback callback) {
		if (targetCameraPosition != null) {
			boolean zoomAnimating = false;
			boolean centerAnimating = false;
			// An intermediate zoom-out is queued only when the fitted zoom is above 5 and below
			// the current zoom.
			float minZoom = 5.0F;
			float targetZoom = 0.0F;
			boolean bAdjustScreen = false;
			float bearing = targetCameraPosition.bearing;
			float skew = targetCameraPosition.tilt;
			LatLng center = targetCameraPosition.target;
			float zoomLevel = targetCameraPosition.zoom;
			// Float.MIN_VALUE marks an unset bearing or tilt
			boolean bearingChanged = bearing != Float.MIN_VALUE;
			boolean skewChanged = skew != Float.MIN_VALUE;
			GeoPoint geoCenter = null;
			float currentZoom = getZoomLevel();
			if (center != null) {
				geoCenter = BitmapUtil.toGeoPoint(center);
				GeoPoint mapCenter = this.engine.getController().getCenter();
				ScreenPoint clickPoint = this.engine.getController().pointToScreen(this.engine.getController().geoToPoint(geoCenter, null), null);
				// The target counts as off screen when its screen point falls outside
				// 0..GlTextureUtils.maxTextureSize across or 0..maxTextureUnits down;
				// computeZoomForBounds fits the current and target centers into a box of those
				// same two values.
				if (clickPoint.x < 0.0D
						|| clickPoint.x > GlTextureUtils.maxTextureSize
						|| clickPoint.y < 0.0D
						|| clickPoint.y > GlTextureUtils.maxTextureUnits) {
					targetZoom = computeZoomForBounds(
							GlTextureUtils.maxTextureSize,
							GlTextureUtils.maxTextureUnits, geoCenter,
							mapCenter, false);
					// computeZoomForBounds returns -1 for a zero span, and the minZoom test below
					// then rejects it.
					if (targetZoom != currentZoom) {
						bAdjustScreen = true;
					}
				}
			}
			// target lies off screen: zoom out first so both points are visible
			if ((bAdjustScreen) && (targetZoom > minZoom)
					&& (targetZoom < currentZoom)) {
				zoomAnimating = true;
				CameraAction zoomOutAction = new CameraAction(this,
						this.handler.TYPE_ZOOM_LEVEL);
				zoomOutAction.zoomLevel = targetZoom;
				zoomOutAction.animated = true;
				this.handler.enqueue(zoomOutAction);
			}
			if (geoCenter != null) {
				centerAnimating = true;
			}

			if (centerAnimating) {
				CameraAction locAction = new CameraAction(this,
						this.handler.TYPE_SET_CENTER);
				locAction.center = geoCenter;
				locAction.animated = true;
				this.handler.enqueue(locAction);
			}
			// An unset bearing or tilt is passed on as Float.MIN_VALUE, rather than replaced by
			// the current value as setCameraPosition does.
			if ((bearingChanged) || (skewChanged)) {
				if (!bearingChanged) {
					bearing = Float.MIN_VALUE;
				}
				if (!skewChanged) {
					skew = Float.MIN_VALUE;
				}
				CameraAction action = new CameraAction(this,
						this.handler.TYPE_SET_ROTATION);
				action.rotation = bearing;
				action.tilt = skew;
				action.animated = true;
				this.handler.enqueue(action);
			}

			// After an intermediate zoom-out with no explicit zoom, the camera returns to the zoom
			// read before any step. For example, a current zoom of 15 fitted to 12 goes 15, 12,
			// pan, 15.
			if ((zoomLevel > 0.0F) || (zoomAnimating)) {
				if (zoomLevel > 0.0F) {
					targetZoom = zoomLevel;
				} else {
					targetZoom = currentZoom;
				}
				CameraAction action = new CameraAction(this,
						this.handler.TYPE_ZOOM_LEVEL);
				action.zoomLevel = targetZoom;
				action.animated = true;
				this.handler.enqueue(action);
			}
			if (callback != null) {
				CameraAction act = new CameraAction(this,
						this.handler.TYPE_CALLBACK);
				act.callback = callback;
				this.handler.enqueue(act);
			}
			this.handler.sendMessage(this.handler.obtainMessage());
		}
	}

	/**
	 * Applies the target without animation: zoom and center go through setZoom and setCenter, each
	 * sending its own start message, and the rotation step fills an unset bearing or tilt with the
	 * engine's current value.
	 */
	public void setCameraPosition(CameraPosition target) {
		if (target != null) {
			float bearing = target.bearing;
			float skew = target.tilt;
			LatLng center = target.target;
			float zoom = target.zoom;
			boolean bearingChanged = bearing != Float.MIN_VALUE;
			boolean skewChanged = skew != Float.MIN_VALUE;

			GeoPoint geoCenter = null;
			if (center != null) {
				geoCenter = BitmapUtil.toGeoPoint(center);
			}
			if (zoom > 0.0F) {
				setZoom(zoom, false, null);
			}
			if (geoCenter != null) {
				setCenter(geoCenter, false, null);
			}
			if ((bearingChanged) || (skewChanged)) {
				if (!bearingChanged) {
					bearing = this.engine.getController().getRotation();
				}
				if (!skewChanged) {
					skew = this.engine.getController().getTilt();
				}
				CameraAction action = new CameraAction(this,
						this.handler.TYPE_SET_ROTATION);
				action.rotation = bearing;
				action.tilt = skew;
				action.animated = false;
				this.handler.enqueue(action);
				this.handler.sendMessage(this.handler.obtainMessage());
			}
		}
	}

	/**
	 * Both branches give a factor of 2^delta: delta -1 gives 1/2 = 0.5, and delta 2 gives 1/0.25 =
	 * 4. A zero delta returns before anything changes; animated calls pick zoom-out below 1 and
	 * zoom-in otherwise.
	 */
	void applyZoomDelta(float delta, boolean animated) {
		if (delta == 0.0F) {
			return;
		}
		float multiple;
		if (delta < 0.0F)
			multiple = (float) (1.0D / Math.pow(2.0D, Math.abs(delta)));
		else {
			multiple = (float) (1.0D / Math.pow(0.5D, Math.abs(delta)));
		}
		if (!animated) {
			float zoom = this.engine.getController().getCurrentScale();
			zoom *= multiple;
			this.engine.getController().setScale(zoom);
		} else if (multiple < 1.0F) {
			this.engine.getController().animateZoomOut(multiple, null);
		} else {
			this.engine.getController().animateZoomIn(multiple, null);
		}
	}

	/**
	 * The delta travels in zoomLevel, and ActionHandler passes it to applyZoomDelta.
	 */
	public void zoomBy(float delta, boolean animated, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_ZOOM_BY);
		action.zoomLevel = delta;
		action.animated = animated;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	/**
	 * Uses the same 2^delta factor as applyZoomDelta; the pivot (px, py) is used only by the
	 * animated calls, while the immediate path just sets the scale.
	 */
	public void zoomAt(float delta, float px, float py, boolean animated) {
		if (delta == 0.0F) {
			return;
		}

		float multiple;
		if (delta < 0.0F)
			multiple = (float) (1.0D / Math.pow(2.0D, Math.abs(delta)));
		else {
			multiple = (float) (1.0D / Math.pow(0.5D, Math.abs(delta)));
		}
		if (!animated) {
			float zoom = this.engine.getController().getCurrentScale();
			zoom *= multiple;
			this.engine.getController().setScale(zoom);
		} else if (multiple < 1.0F) {
			this.engine.getController().animateZoomOutAt(multiple, px, py, null);
		} else {
			this.engine.getController().animateZoomInAt(multiple, px, py, null);
		}
	}

	/**
	 * The pivot is truncated to int and queued as a TYPE_ZOOM_AT action, which ActionHandler hands
	 * to zoomAt.
	 */
	public void zoomAtWithOffset(float delta, float offsetX, float offsetY, boolean animated, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_ZOOM_AT);
		action.zoomLevel = delta;
		action.animated = animated;
		action.pivotX = (int) offsetX;
		action.pivotY = (int) offsetY;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	/**
	 * Nothing happens when level equals the current zoom. The level is capped at the engine's
	 * maximum, and the target scale is 1/2^(max - level): max 20 with level 18 gives 0.25.
	 * Animated moves zoom by the ratio of that scale to the current scale, zooming out when the
	 * ratio is below 1.
	 */
	public void zoomToLevel(float level, boolean animated) {
		float zoom = getZoomLevel();
		if (level != zoom) {
			int targetLevel = this.engine.getController().getMaxZoomLevel();
			if (level >= targetLevel) {
				level = targetLevel;
			}

			double multiple = 1.0D / Math.pow(2.0D, targetLevel - level);
			if (!animated) {
				this.engine.getController().setScale(multiple);
			} else {
				float currentZoom = this.engine.getController().getCurrentScale();
				float ratio = (float) (multiple / currentZoom);
				if (ratio < 1.0F) {
					this.engine.getController().animateZoomOut(ratio, null);
				} else {
					this.engine.getController().animateZoomIn(ratio, null);
				}
			}
		}
	}

	public void setZoom(float zoom, boolean animated, CameraCallback callback) {
		CameraAction action = new CameraAction(this, this.handler.TYPE_ZOOM_LEVEL);
		action.zoomLevel = zoom;
		action.animated = animated;
		this.handler.enqueue(action);
		if (callback != null) {
			CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
			action2.callback = callback;
			this.handler.enqueue(action2);
		}
		this.handler.sendMessage(this.handler.obtainMessage());
	}

	/**
	 * A null center is ignored, and its callback is neither queued nor cancelled.
	 */
	public void setCenter(GeoPoint center, boolean animated, CameraCallback callback) {
		if (center != null) {
			CameraAction action = new CameraAction(this, this.handler.TYPE_SET_CENTER);
			action.center = center;
			action.animated = animated;
			this.handler.enqueue(action);
			if (callback != null) {
				CameraAction action2 = new CameraAction(this, this.handler.TYPE_CALLBACK);
				action2.callback = callback;
				this.handler.enqueue(action2);
			}
			this.handler.sendMessage(this.handler.obtainMessage());
		}
	}

	/**
	 * Fits two points into a bound by height box: their world spans, made absolute and multiplied
	 * by the current scale, are divided by the box sides, and the level is 20 minus the larger
	 * log2 ratio. A width span of 4096 in a 1024 box gives ratio 4 and log2 2, so level 18 if the
	 * height ratio is smaller. A zero span on either axis returns -1.
	 */
	private float computeZoomForBounds(int bound, int height, GeoPoint swGeo,
			GeoPoint neGeo, boolean delta) {
		float zoom = -1.0F;
		ScreenPoint swScr = this.engine.getController().geoToWorld(swGeo, null);
		ScreenPoint neScr = this.engine.getController().geoToWorld(neGeo, null);
		double swWidth = neScr.x - swScr.x;
		if (swWidth < 0.0D) {
			swWidth = Math.abs(swWidth);
		}
		double swHeight = neScr.y - swScr.y;
		if (swHeight < 0.0D) {
			swHeight = Math.abs(swHeight);
		}
		double mapScale = this.engine.getController().getScale();
		swHeight *= mapScale;
		swWidth *= mapScale;
		double right = swWidth / bound;
		double top = swHeight / height;

		if (right <= 0.0D) {
			zoom = -1.0F;
		} else {
			double zoom1 = Math.log(right) / Math.log(2.0D);
			if (top <= 0.0D) {
				zoom = -1.0F;
			} else {
				double zoom2 = Math.log(top) / Math.log(2.0D);
				float zoom3 = (float) (20.0D - Math.max(zoom1, zoom2));
				zoom = zoom3;
			}
		}

		return zoom;
	}

	/**
	 * Returns null for a null position, otherwise the engine's city name at that point.
	 */
	public String getPositionString(LatLng latLng) {
		String resultString = null;
		GeoPoint geo = null;

		if (latLng == null) {
			resultString = null;
		} else {
			geo = BitmapUtil.toGeoPoint(latLng);
			resultString = this.engine.getCityNameAt(geo);

		}

		return resultString;
	}

	/**
	 * Unlike computeZoomForBounds, the spans are raw world distances, not multiplied by the
	 * current scale.
	 */
	public CameraPosition getCameraForBoundsWithPadding(int viewX, int viewY, int left, int right, int top, int bottom, LatLng tl, LatLng br) {
		int leftPadding = left;
		int rightPadding = right;
		int topPadding = top;
		int bottomPadding = bottom;

		GeoPoint geoTL, geoBR;
		geoTL = BitmapUtil.toGeoPoint(tl);
		geoBR = BitmapUtil.toGeoPoint(br);

		ScreenPoint scrTL, scrBR;
		scrTL = this.engine.getController().geoToWorld(geoTL, null);
		scrBR = this.engine.getController().geoToWorld(geoBR, null);

		double distanceX = scrBR.x - scrTL.x;
		if (distanceX < 0) {
			distanceX = Math.abs(distanceX);
		}
		double distanceY = scrBR.y - scrTL.y;
		if (distanceY < 0) {
			distanceY = Math.abs(distanceY);
		}

		float zoomMultiplier = 1;
		distanceY = distanceY * zoomMultiplier;

		int viewX2 = viewX;
		int viewY2 = viewY;
		int leftPadding2 = leftPadding;
		int rightPadding2 = rightPadding;
		int topPadding2 = topPadding;
		int bottomPadding2 = bottomPadding;
		// The usable area is the view minus both paddings, at least 1 each way: a 1080 x 1920 view
		// with 100 on every side leaves 880 x 1720.
		int scaledViewX = viewX2 - leftPadding2 - rightPadding2;
		int height = viewY2 - topPadding2 - bottomPadding2;

		if (height <= 0) {
			height = 1;
		}

		double zoom;
		if (scaledViewX <= 0) {
			scaledViewX = 1;
		}

		zoom = Math.log(distanceX * 1.0D / scaledViewX) / Math.log(2.0D);

		double zoomY = Math.log(distanceY / height) / Math.log(2.0D);
		// The larger log2 ratio wins so both spans fit: spans of 7040 x 3440 in 880 x 1720 give 3
		// and 1, so the exponent is 3 and the level 17. If the corners coincide, both logs are
		// negative infinity and the level becomes positive infinity.
		zoom = Math.max(zoom, zoomY);

		double centerLat = (tl.latitude + br.latitude) / 2.0D;
		double centerLon = (tl.longitude + br.longitude) / 2.0D;

		LatLng center = new LatLng(centerLat, centerLon);
		// shift the center so the bounds sit inside the padded area
		double centerOffsetX = (rightPadding - leftPadding) * Math.pow(2.0D, zoom) / 2.0D;
		// One screen pixel spans 2^exponent world units here, so left 0 and right 200 at exponent
		// 3 move the center 800 units along x; unequal top and bottom paddings shift it the same
		// way along y.
		double centerOffsetY = (topPadding - bottomPadding) * Math.pow(2.0D, zoom) / 2.0D;

		GeoPoint geoCenter = BitmapUtil.toGeoPoint(center);
		ScreenPoint scrCenter = this.engine.getController().geoToWorld(geoCenter, null);
		scrCenter.x += centerOffsetX;
		scrCenter.y += centerOffsetY;

		ScreenPoint point = scrCenter;
		geoCenter = this.engine.getController().worldToGeo(point, (GeoPoint) null);
		center = BitmapUtil.toLatLng(geoCenter);

		// Bearing and tilt are always 0 in the result, whatever the current camera.
		return CameraPosition.builder().target(center).zoom((float)(20.0D - zoom)).bearing(0.0F).tilt(0.0F).build();
	}

	/**
	 * Uses the same fit as the padded version but with one padding on every side, so the plain
	 * midpoint of the corners is already centered and needs no shift.
	 */
	public CameraPosition getCameraForBounds(int viewX, int viewY, int padding, LatLng tl, LatLng br) {
		GeoPoint geoTL, geoBR;
		ScreenPoint  scrTL, scrBR;

		geoTL = BitmapUtil.toGeoPoint(tl);
		geoBR = BitmapUtil.toGeoPoint(br);

		scrTL = this.engine.getController().geoToWorld(geoTL, null);
		scrBR = this.engine.getController().geoToWorld(geoBR, null);

		double distanceX = scrBR.x - scrTL.x;
		if (distanceX < 0) {
			distanceX = Math.abs(distanceX);
		}
		double distanceY = scrBR.y - scrTL.y;
		if (distanceY < 0) {
			distanceY = Math.abs(distanceY);
		}

		float zoomMultiplier = 1;
		distanceY = distanceY * zoomMultiplier;

		int viewX2 = viewX;
		int viewY2 = viewY;

		int padding2 = 2 * padding;

		int scaledViewX = viewX2 - padding2;
		int height = viewY2 - padding2;

		if (height <= 0) {
			height = 1;
		}

		double zoom;
		if (scaledViewX <= 0) {
			scaledViewX = 1;
		}

		zoom = Math.log(distanceX * 1.0D / scaledViewX) / Math.log(2.0D);

		double zoomY = Math.log(distanceY / height) / Math.log(2.0D);
		zoom = Math.max(zoom, zoomY);

		double centerLat = (tl.latitude + br.latitude) / 2.0D;
		double centerLon = (tl.longitude + br.longitude) / 2.0D;

		LatLng center = new LatLng(centerLat, centerLon);
		return CameraPosition.builder().target(center).zoom((float)(20.0D - zoom)).bearing(0.0F).tilt(0.0F).build();
	}
}
