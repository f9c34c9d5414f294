/*
 * Reads a 16-byte header: a float scale followed by int width, height and count, 4 bytes each at
 * offsets 0, 4, 8 and 12.
 */
package com.tencent.map.gl;

import com.tencent.tencentmap.mapsdk.maps.render.ByteUtil;

public class TileHeader {
	public float scale;
	public int width;
	public int height;
	public int count;

	private TileHeader() {};

	/**
	 * Fewer than 16 bytes make arraycopy throw, and bytes beyond 16 are ignored. One scratch array
	 * is reused for all four fields.
	 */
	public static TileHeader parse(byte[] tileHeader) {
		byte[] b = new byte[4];
		TileHeader header = new TileHeader();
		
		System.arraycopy(tileHeader, 0, b, 0, 4);
		header.scale = ByteUtil.toFloat(b);
		
		System.arraycopy(tileHeader, 4, b, 0, 4);
		header.width = ByteUtil.toInt(b);
		
		System.arraycopy(tileHeader, 8, b, 0, 4);
		header.height = ByteUtil.toInt(b);
		
		System.arraycopy(tileHeader, 12, b, 0, 4);
		header.count = ByteUtil.toInt(b);
		
		return header;
	}
}
