/*
 * Draws a round progress indicator: a filled centre square, a thin full ring, and a thick arc
 * whose sweep follows progress. All three paints use the same green, and setProgress stores the
 * value and invalidates so that onDraw repaints.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.base.DisplayUtils;
import com.tencent.qqbus.abus.ColorIds;

public class QQCircleProgress extends View {
	RectF arcRect = new RectF();
	Paint ringPaint = new Paint();
	Paint progressPaint = new Paint();
	Paint dotPaint = new Paint();
	private float progress;
	/**
	 * Field initializers run after the View super constructor, so getContext is already available
	 * for the 1dp and 3dp conversions.
	 */
	float thinStrokeWidth = DisplayUtils.dpToPx(getContext(), 1);
	float thickStrokeWidth = DisplayUtils.dpToPx(getContext(), 3);

	public QQCircleProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ringPaint.setColor(getResources().getColor(ColorIds.abus_color_green));
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(thinStrokeWidth);
		
		progressPaint.setColor(getResources().getColor(ColorIds.abus_color_green));
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(thickStrokeWidth);
		
		dotPaint.setColor(getResources().getColor(ColorIds.abus_color_green));
		dotPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float height = getHeight();
		// The square's side is a third of the width, centred on the view. A 90 by 90 view draws it
		// from 30 to 60 on each axis.
		float dotWidth = width / 3;
		canvas.drawRect(width / 2 - dotWidth / 2, height / 2 - dotWidth / 2, width / 2 + dotWidth / 2, height / 2 + dotWidth / 2, dotPaint);
		// Insetting each rectangle by half its stroke width keeps the stroke fully inside the view
		// bounds.
		arcRect.set(thinStrokeWidth / 2, thinStrokeWidth / 2, width - thinStrokeWidth / 2, height - thinStrokeWidth / 2);
		canvas.drawOval(arcRect, ringPaint);
		arcRect.set(thickStrokeWidth / 2, thickStrokeWidth / 2, width - thickStrokeWidth / 2, height - thickStrokeWidth / 2);
		canvas.save();
		// Rotating by -90 around the centre starts the arc at the top. progress is a fraction, so
		// 0.25 sweeps 90 degrees. restore undoes the rotation.
		canvas.rotate(-90, width / 2, height / 2);
		canvas.drawArc(arcRect, 0, 360 * progress, false, progressPaint);
		canvas.restore();
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}
}
