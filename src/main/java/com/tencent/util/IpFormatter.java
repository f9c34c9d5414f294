/*
 * Formats the first four bytes as a dotted IPv4 string; & 255 maps signed bytes to 0..255, e.g.
 * -64 becomes 192. Fewer than four bytes throws ArrayIndexOutOfBoundsException.
 */
package com.tencent.util;

public class IpFormatter {

	public static String toDottedString(byte[] ip) 
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(ip[0] & 255);
		sb.append('.');
		sb.append(ip[1] & 255);
		sb.append('.');
		sb.append(ip[2] & 255);
		sb.append('.');
		sb.append(ip[3] & 255);
		return sb.toString();
	}
}
