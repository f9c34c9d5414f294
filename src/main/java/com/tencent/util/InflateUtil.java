/*
 * Decompresses zlib-format bytes, as InflaterInputStream expects, into a new array.
 */
package com.tencent.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class InflateUtil {

	public static byte[] inflate(byte[] gzip){
		 InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(gzip));
		 byte[] result = new byte[0];
		 byte[] buffer = new byte[1024];
         int n = 0;
         int sum = 0;
         try{
        	 // Reads 1 KB chunks and copies the result into a larger array on each chunk; read
        	 // returns -1 at the end. An IOException such as corrupt input returns null.
        	 while ((n = inflater.read(buffer)) > 0) {
        		 sum+=n;
        		 byte[] result2 = new byte[sum];
        		 System.arraycopy(result, 0, result2, 0, result.length);
        		 System.arraycopy(buffer, 0, result2, result.length, n);
        		 result = result2;
        	 }
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally {
			try {
				inflater.close();
			} catch (IOException ignored) {
			}
		}
		return result;
	}

}
