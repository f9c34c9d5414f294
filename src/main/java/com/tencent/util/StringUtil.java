/*
 * String helpers for blank checks, URL-encoding bytes and charset conversion; each turns
 * UnsupportedEncodingException into an empty result.
 */
package com.tencent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

	public static boolean isEmpty(String str){
		// trim strips characters up to and including space, so whitespace-only strings count as
		// empty.
		return str == null || str.trim().length() == 0;
	}
	
	/**
	 * Decodes the byte range with charEnc, then URL-encodes the text in that same charset; an
	 * unknown charset yields "".
	 */
	public static String urlEncodeBytes(byte[] bytes, int offset, int length, String charEnc){
		try{
			return urlEncode(new String(bytes, offset, length, charEnc), charEnc);
		}catch (UnsupportedEncodingException usee)
		{
			return "";
		}
	}
	
	private static String urlEncode(String str, String charEnc) {
		String encoded = "";
		try{
			encoded = URLEncoder.encode(str, charEnc);
		}catch (UnsupportedEncodingException usee)
		{
		}
		return encoded;
	}

	/**
	 * An unknown encoding gives an empty array instead of an exception; a null str throws
	 * NullPointerException.
	 */
	public static byte[] getBytes(String str, String enc) {
		byte bytes[];
		try{
			bytes = str.getBytes(enc);
		}catch (UnsupportedEncodingException e)
		{
			bytes = new byte[0];
		}
		return bytes;
	}

}
