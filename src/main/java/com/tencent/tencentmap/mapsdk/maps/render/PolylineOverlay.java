/*
 * Holds a polyline's points, width, line type and dotted flag, and builds them into a GLPolyline
 * added as a listener of the map view's storage. Options and setters only store data. release()
 * rebuilds the line, dropping any earlier one, and adds a new one only when the overlay is shown
 * and has at least two points. release2() removes the line and drops the data. Drawing and hit
 * testing do nothing in this class.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Polyline 
 *
 */
public class PolylineOverlay extends GLOverlay {
	
	private GLPolyline polyline = null;

	private ArrayList points = null;
	private MapGLView mapView = null;
    private boolean dotted = false;
	
	public PolylineOverlay(MapGLView mapView) {
		this.mapView = mapView;
	}


	/**
	 * Null entries and failed conversions are skipped; an empty list, or one with no usable
	 * points, leaves the old points in place.
	 */
	public void setPoints(List<LatLng> list) {
		if (list == null)
			return;
		
		int i = list.size();
		if (i > 0){
			ArrayList<GeoPoint> gpList = new ArrayList<GeoPoint>();
			for (int j = 0; j < i; j++) {
				LatLng ll = list.get(j);
				if (ll != null) {
					GeoPoint gp = BitmapUtil.toGeoPoint(ll);
					if (gp != null)
						gpList.add(gp);
				}
			}
			setPointList(gpList);
		}
	}

	public void setOptions(PolylineOptions options) {
		if (options != null) {
			setColor(options.getColor());
			setPoints(options.getPoints());
			setLineWidth(options.getLineWidth());
			setLineType(options.getLineType()); 
			setVisible(options.isVisible());
		}
	}
	
	public void setDotted(boolean dotted){
		this.dotted = dotted;
	}

	
	@Override
	public void setLineType(int type) {
		super.setLineType(type);
		// Types 0, 1, 2, 4, 6 and 7 pass through unchanged; any other type becomes 5.
		renderType = toRenderType(type);
	}

	private void setPointList(ArrayList<GeoPoint> list) {
		if ((list == null) || (list.size() <= 0)) {
			return;
		}
		if (points == null) {
			points = new ArrayList<GeoPoint>();
		} else {
			points.clear();
		}
		points.addAll(list);
	}

	private void updateOverlay() {
		// The earlier line is always unregistered first, so hiding the overlay or having fewer
		// than two points leaves no line registered.
		removeOverlay();
		if ((!shown) || points == null || (points.size() < 2))
			return;
		
		polyline = new GLPolyline(createLine());
		mapView.getStorage().addListener(polyline);
	}

	private void removeOverlay() {
		if (polyline != null) {
			mapView.getStorage().removeListener(polyline);
			polyline = null;
		}
	}

	
	private int toRenderType(int type) {
		int i = 5;
		switch (type) {
		case 0:
			i = 0;
			break;
		case 1:
			i = 1;
			break;
		case 2:
			i = 2;
			break;
		case 4:
			i = 4;
			break;
		case 6:
			i = 6;
			break;
		case 7:
			i = 7;
			break;
		default:
			break;
		}
		return i;
	}


	private PolylineData createLine() {
		PolylineData lineData = new PolylineData();
        lineData.setDotted(dotted);
		lineData.setPoints(points);
		lineData.setLineWidth(lineWidth);
		// Builds an int[2][1]: row 0 holds the one segment type and row 1 its start index 0, so
		// the whole line is a single segment drawn with renderType.
		int[][] segments = (int[][]) Array.newInstance(Integer.TYPE, new int[] { 2, 1 });
		segments[0][0] = renderType;
		segments[1][0] = 0;
		lineData.setSegmentStarts(segments[1]);
		lineData.setSegmentTypes(segments[0]);
		return lineData;
	}
	
	@Override
	public boolean equals(Object o){
		boolean r = false;
		// Two overlays are equal when their overlayId strings match.
		if(o != null && o instanceof PolylineOverlay){
			PolylineOverlay l = (PolylineOverlay)o;
			r = overlayId.equals(l.overlayId);
		}
		return r;
	}
	
    @Override
    public int hashCode() { 
        return toString().hashCode();
    }

	
	@Override
	public void draw(GL10 g){
	}
	
	@Override
	public boolean hitTest(float x, float y){
		return false;
	}
	
	@Override
	public boolean isReady(){
		return shown;
	}

	@Override
	public void release(){
		updateOverlay();
	}

	@Override
	public void release2(){
		removeOverlay();
		if (points != null){
			points.clear();
			points = null;
		}
		mapView = null;
	}

}
