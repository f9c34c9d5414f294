/*
 * Holds one map camera pose (angles, scale, center, mode, overlook angle, camera height) and packs
 * it into a fixed 32-byte array. clone and copy both go through Object.clone, and every field is
 * primitive, so the duplicate shares no state with the original.
 */
package com.tencent.map.gl;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.render.ByteUtil;

public class CameraState implements Cloneable {

	public float skewAngle;

	public float rotateAngle;

	public float scale;

	public double centerX;

	public double centerY;

	public int mode;

	public float overlookAngle;

	public float cameraHeight;

	/**
	 * Only mode and scale are set here, with the int scale widened to float; every other field
	 * starts at zero.
	 */
	public CameraState(int cameraMode, int atlasScale) {
		mode = cameraMode;
		scale = atlasScale;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Eight 4-byte values are written back to back at offsets 0 to 28, in the order shown. The
	 * center comes from the Point argument as ints, so the double fields centerX and centerY are
	 * not part of the array.
	 */
	public byte[] toBytes(Point center) {
		byte[] b = new byte[32];

		System.arraycopy(ByteUtil.toBytes(skewAngle), 0, b, 0, 4);
		System.arraycopy(ByteUtil.toBytes(rotateAngle), 0, b, 4, 4);
		System.arraycopy(ByteUtil.toBytes(scale), 0, b, 8, 4);
		System.arraycopy(ByteUtil.toBytes(center.x), 0, b, 12, 4);
		System.arraycopy(ByteUtil.toBytes(center.y), 0, b, 16, 4);
		System.arraycopy(ByteUtil.toBytes(mode), 0, b, 20, 4);
		System.arraycopy(ByteUtil.toBytes(overlookAngle), 0, b, 24, 4);
		System.arraycopy(ByteUtil.toBytes(cameraHeight), 0, b, 28, 4);

		return b;
	}


	@Override
	public String toString() {
		// overlookAngle and cameraHeight are left out of this text.
		return "skewAngle:" + skewAngle + "\t rotateAngle:" + rotateAngle
				+ "\t scale:" + scale + "\t centerX:" + centerX + "\t centerY:"
				+ centerY + "\t mode:" + mode;
	}

	public CameraState copy() throws CloneNotSupportedException {
		return (CameraState) super.clone();
	}
}
