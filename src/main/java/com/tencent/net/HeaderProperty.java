package com.tencent.net;

import java.util.HashMap;

/**
 * Request headers (name to value) added to every request of one call.
 */
public class HeaderProperty {

	private final HashMap<String, String> headers = new HashMap<String, String>();

	public HashMap getHeaders() {
		return headers;
	}
}
