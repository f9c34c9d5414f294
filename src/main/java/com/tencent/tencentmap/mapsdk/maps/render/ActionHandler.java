/*
 * Runs queued camera actions one at a time on the thread whose Looper was current when the handler
 * was built. CameraController appends CameraAction records to pendingActions and sends a message.
 * Each handled message removes the head action, applies it through the owner or the engine
 * controller, then hands a fresh message to the engine, so the next action waits for that round
 * trip. An empty queue sets ready and ends the chain. A message with what 5 cancels the running
 * engine animation and drains the queue.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ActionHandler extends Handler {
	final CameraController owner;
	/**
	 * Type codes are instance fields read as handler.TYPE_*; the switch in handleMessage uses the
	 * same numbers as literals, so a changed code must change there too.
	 */
	public final int TYPE_ZOOM_LEVEL = 1;
	public final int TYPE_SET_CENTER = 2;
	public final int TYPE_SET_ROTATION = 3;
	public final int TYPE_CALLBACK = 4;
	public final int TYPE_RESET = 5;
	public final int TYPE_ZOOM_IN = 6;
	public final int TYPE_ZOOM_OUT = 7;
	public final int TYPE_SCROLL = 8;
	public final int TYPE_ZOOM_BY = 9;
	public final int TYPE_ZOOM_AT = 10;
	public final int TYPE_ZOOM_AT_OFFSET = 11;

	/**
	 * FIFO of CameraAction: enqueue appends, and handleMessage and drainCallbacks take from index
	 * 0.
	 */
	List pendingActions = new ArrayList();
	boolean ready = true;

	ActionHandler(CameraController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While ready is false, only a message with what 100 gets past this point.
		if (msg.what != 100 && !this.ready)
			return;
		if (this.pendingActions == null) {
			this.ready = true;
			return;
		}
		if (this.pendingActions.size() == 0) {
			this.ready = true;
			return;
		}

		// message 5 cancels everything still queued
		if ((msg != null) && (msg.what == 5)) {
			this.owner.engine.getController().cancelAnimation();
			drainCallbacks();
			return;
		}

		CameraAction action = (CameraAction) this.pendingActions.remove(0);

		if (action != null ) {

			boolean animated = action.animated;
			switch (action.type) {
			case 1:
				this.owner.zoomToLevel(action.zoomLevel, animated);
				break;
			case 2:
				this.owner.engine.getController().setCenter(action.center, animated);
				break;
			case 3:
				this.owner.engine.getController().setRotationAndTilt(action.rotation, action.tilt, null, animated);
				break;
			case 4:
				if (action.callback != null) {
					MapCallbackRunner callback = new MapCallbackRunner(action.callback);
					MapMessage message = new MapMessage(callback);
					this.owner.engine.getController().postMessage(message);
				}
				break;
			case 6:
				if (animated) {
					this.owner.engine.getController().animateZoomIn(2.0F, null);
				} else {
					float curr = this.owner.engine.getController().getCurrentScale();
					curr *= 2.0F;
					this.owner.engine.getController().setScale(curr);
				}

				break;
			case 7:
				if (animated) {
					this.owner.engine.getController().animateZoomOut(0.5F, null);
				} else {
					float curr = this.owner.engine.getController().getCurrentScale();
					curr /= 2.0F;
					this.owner.engine.getController().setScale(curr);
				}

				break;
			case 8:
				// Offsets are negated and truncated toward zero, e.g. offsetX 12.7 gives dx -12.
				int dx = -(int) action.offsetX;
				int dy = -(int) action.offsetY;
				if (animated) {
					GeoPoint newCenter = this.owner.computeScrolledCenter(dx, dy);
					this.owner.engine.getController().animateToCenter(newCenter);
				} else {
					this.owner.engine.getController().moveBy((double) dx, (double) dy);
				}
				break;
			case 9:
				this.owner.applyZoomDelta(action.zoomLevel, animated);
				break;
			case 10:
				this.owner.zoomAt(action.zoomLevel, action.pivotX, action.pivotY, animated);
				break;
			// Type 5, and any code without a branch such as 11, applies nothing but still advances
			// the queue.
			case 5:
			}
			// ask the engine to post the next step back to this handler
			MapMessage message = new MapMessage(-1, null);
			message.message = obtainMessage();

			this.owner.engine.getController().postMessage(message);
		}
	}

	public void enqueue(CameraAction action) {
		if (this.pendingActions != null) {
			this.pendingActions.add(action);
		}
	}

	public void drainCallbacks() {
		if (this.pendingActions == null) {
			return;
		}
		int size = this.pendingActions.size();
		if (size == 0) {
			return;
		}

		// size is read once, so exactly the actions queued at entry are removed; only callback
		// actions are told through onCancel, and the others are dropped.
		for (int i = 0; i < size; i++) {
			CameraAction action = (CameraAction) this.pendingActions.remove(0);
			if ((action != null) && (action.type == this.TYPE_CALLBACK)) {
				action.callback.onCancel();
			}
		}
	}
}
