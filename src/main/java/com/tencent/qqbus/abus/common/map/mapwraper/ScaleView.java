/*
 * Draws a map scale bar: a text label with a round distance and a black line whose width matches
 * that distance in screen pixels. updateScale picks the distance from a fixed table by zoom level.
 * It then uses the projection to measure how many meters half the screen width spans at mid
 * height, and sizes the line from the ratio. The constructor writes half the display size into
 * MapOffsets, and updateScale reads those values as its sample points.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.telephony.DeviceInfoHelper;
import com.tencent.common.telephony.DeviceModelFlags;
import com.tencent.qqbus.resources.DimenResources;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ScaleView extends LinearLayout {

	public ScaleView(Context context, AttributeSet attrs){
		super( context, attrs );
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// These are static fields, so each new ScaleView overwrites them with the current
		// display's half height and half width for every reader.
		MapOffsets.offsetY = dm.heightPixels / 2;
		MapOffsets.offsetX = dm.widthPixels / 2;
		initViews();
	}

	public void updateScale(Projection projection, int zoom) {
		// A higher zoom selects a shorter step. With 19 steps, zoom 16 gives index 3 and 100, and
		// zoom 5 gives index 14 and 500000. Out-of-range indices clamp to the table ends; for
		// example, zoom 25 uses 10 and zoom 0 uses the last entry.
		int index = scaleSteps.length - zoom;
		if( index < 0 ){
			index = 0;
		}
		if( index >= scaleSteps.length ){
			index = scaleSteps.length - 1;
		}
		int distance = scaleSteps[index];
		Resources r = getContext().getResources();
		String text = "";
		// Distances of 1000 or more are shown in whole kilometers by integer division; for
		// example, 2000 becomes 2 followed by the kilometer string.
		if( distance >= 1000 ){
			text = (distance / 1000) + r.getString(StringIds.kilometer);
		}else{
			text = distance + r.getString(StringIds.meter);
		}
		scaleText.setText(text);

		// Samples the left edge and the center at half screen height, so the measured span is half
		// the screen width.
		screenPoint.set(0, MapOffsets.offsetY);
		leftLatLng = projection.fromScreenLocation(screenPoint);
		screenPoint.set(MapOffsets.offsetX, MapOffsets.offsetY);
        rightLatLng = projection.fromScreenLocation(screenPoint);
        if (!DeviceModelFlags.isCoolpad) {
            Location.distanceBetween(leftLatLng.latitude, leftLatLng.longitude,
                    rightLatLng.latitude, rightLatLng.longitude, distanceResult);
        } else {
            // On devices flagged by DeviceModelFlags, the distance comes from DeviceInfoHelper,
            // with degrees scaled by 1E6 and truncated; for example, 39.5 becomes 39500000.
            DeviceInfoHelper.getInstance().distanceMeters((int)(leftLatLng.latitude * 1E6), (int)(leftLatLng.longitude * 1E6),
                    (int)(rightLatLng.latitude * 1E6), (int)(rightLatLng.longitude * 1E6), distanceResult);
        }
		// Converts the chosen distance to pixels; for example, 100 m when half the width spans 400
		// m over 540 px gives 0.25 × 540 = 135 px.
		scaleLine.getLayoutParams().width = (int) (distance / distanceResult[0] * MapOffsets.offsetX);
	}

	private void initViews() {
		// In the layout preview no child views are created, so scaleText and scaleLine stay null.
		if( isInEditMode() ){
			return;
		}
		final Context context = getContext();
		final Resources r = context.getResources();

		scaleText = new TextView(context);
		scaleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(DimenResources.scale_text_size));
		scaleText.setTextColor(Color.BLACK);

		scaleLine = new ImageView(context);
		scaleLine.setBackgroundResource(android.R.color.black);

		setOrientation(VERTICAL);
		setGravity(Gravity.RIGHT);

		addView(scaleText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int lineHeight = r.getDimensionPixelSize(DimenResources.scale_line_height);
		// The line starts at zero width until updateScale gives it its real width.
		addView(scaleLine, new LayoutParams(0, lineHeight));

	}

	/**
	 * Distances in meters, shortest first; the last entries repeat, so the lowest zoom levels all
	 * show the same length.
	 */
	private static final int[] scaleSteps = { 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000, 500000,
			1000000, 1000000, 1000000, 1000000 };
	private TextView scaleText;
	private View scaleLine;
	private LatLng leftLatLng;
	private LatLng rightLatLng;
	private Point screenPoint = new Point();
	/**
	 * Location.distanceBetween writes the distance into element 0, which is the only element read
	 * here.
	 */
	private float[] distanceResult = new float[5];
}
