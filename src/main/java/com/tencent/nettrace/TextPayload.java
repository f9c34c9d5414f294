/*
 * Holds raw text bytes with a charset that defaults to GBK. toString decodes them and returns an
 * empty string on any failure, such as null data or an unknown charset.
 */
package com.tencent.nettrace;

public class TextPayload {

	public String charset;
	public byte[] data;
	public TextPayload() {
		this.charset = "GBK";
	}

	@Override
	public String toString() {
		String result = "";
		try {
			result = new String(data, charset);
		} catch (Exception e) {
		}
		return result;
	}
}
