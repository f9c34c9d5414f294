/*
 * Android frame layout that hosts the map. Outside the layout editor, creation builds the map
 * core. After each layout pass it attaches the gesture layer to itself and fires the optional
 * reset callback. The host must forward pause, resume and destroy calls. After onDestroy the core
 * reference is null, so getMapController returns null and the lifecycle and layout steps that use
 * the core do nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.render.ResetCallback;

public class MapView extends FrameLayout {
	private TencentMapCore mapController = null;
	private ResetCallback layoutCallback = null;

	public MapView(Context context) {
		super(context);
		setClickable(true);
		// Skipped in the layout editor preview, so no map core is built there and getMapController
		// returns null.
		if (!isInEditMode())
			init(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		if (!isInEditMode())
			init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		setBackgroundColor(Color.rgb(222, 215, 214));
		setEnabled(true);
		this.mapController = new TencentMapCore(this, context);
	}

	public void setLayoutCallback(ResetCallback callback) {
		this.layoutCallback = callback;
	}

	public ResetCallback getLayoutCallback() {
		return this.layoutCallback;
	}

	public final TencentMapCore getMapController() {
		return this.mapController;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.mapController != null) {
			// Runs on every layout pass, not only the first, so the gesture layer is attached
			// again after each size or position change.
			this.mapController.getGestureController().attachTo(this);
		}
		if (this.layoutCallback != null)
			this.layoutCallback.onReset();
	}

	public void onDestroy() {
		if (this.mapController != null) {
			this.mapController.onDestroy();
			this.mapController = null;
		}
	}

	public void onPause() {
		if (this.mapController != null) {
			this.mapController.onPause();
		}
	}

	public void onResume() {
		if (this.mapController != null)
			this.mapController.onResume();
	}
}
