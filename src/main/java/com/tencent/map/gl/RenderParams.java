/*
 * Packs code, version, width, height and name into a fixed 80-byte array: the four ints at offsets
 * 0 to 12, then the name bytes from offset 16.
 */
package com.tencent.map.gl;

import com.tencent.tencentmap.mapsdk.maps.render.ByteUtil;

public class RenderParams {
	public int code;
	public String name;
	public int width;
	public int height;
	public int version;

	public byte[] toBytes() {
		byte[] b = new byte[80];
		System.arraycopy(ByteUtil.toBytes(code), 0, b, 0, 4);
		System.arraycopy(ByteUtil.toBytes(version), 0, b, 4, 4);
		System.arraycopy(ByteUtil.toBytes(width), 0, b, 8, 4);
		System.arraycopy(ByteUtil.toBytes(height), 0, b, 12, 4);
		byte[] bname = ByteUtil.toBytes(name);
		// Name bytes longer than 64 make arraycopy throw; shorter names leave the remaining bytes
		// zero.
		System.arraycopy(bname, 0, b, 16, bname.length);
		return b;
	}
}
