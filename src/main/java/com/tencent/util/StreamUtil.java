/*
 * Resolves files through NetContext.getDir and reads the one-byte length-prefixed strings that
 * DeviceStat.writeNetstat stores.
 */
package com.tencent.util;

import com.tencent.nettrace.NetContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil
{
	public static File getFile(String path){
		return NetContext.getDir(path);
	}
	
	
	// reads a string prefixed by a one-byte length
	public static String readString(InputStream is) throws IOException{
		// A length byte of 0, or -1 at end of stream, gives "". Short reads are retried; an early
		// end leaves the rest of buf as zero bytes. Decoding uses the platform default charset.
		int len = is.read();
		if(len<=0)
			return "";
		byte[] buf = new byte[len];
		int off = 0;
		while(off<len){
			int n = is.read(buf, off, len-off);
			if(n<0)
				break;
			off += n;
		}
		return new String(buf);
	}
}
