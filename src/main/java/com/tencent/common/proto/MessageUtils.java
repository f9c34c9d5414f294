/*
 * Static helpers that turn a MessageBase into a byte array and fill one from bytes, reporting
 * failure as null or false instead of throwing.
 */
package com.tencent.common.proto;

import com.tencent.common.protocol.MessageBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MessageUtils {

	public static byte[] toBytes(MessageBase msg) {
		byte[] payload = null;
		if (msg != null) {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				msg.writeTo(bout);
			} catch (IOException e) {
				e.printStackTrace();
				// A write failure gives null, the same result as a null msg.
				return payload;
			}
			payload = bout.toByteArray();
		}
		return payload;
	}

	public static boolean parseFrom(byte[] bytes, MessageBase msg) {
		boolean success = false;
		// On an IOException msg may already hold the fields read before the failure, yet false is
		// returned.
		if (msg != null && bytes != null) {
			try {
				msg.parseFrom(bytes);
				success = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
}
