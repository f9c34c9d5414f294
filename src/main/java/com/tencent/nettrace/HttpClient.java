package com.tencent.nettrace;

import com.tencent.b.http.CancelToken;
import com.tencent.b.http.HttpImplement;
import com.tencent.net.HeaderProperty;

import java.io.InputStream;

/**
 * Synchronous requests of the net library, run on the caller's thread with the normal retry
 * strategy (3) and server-list fallback.
 */
public class HttpClient {

	private static final int STRATEGY_NORMAL = 3;

	public static TextPayload get(String url, String userAgent) throws Exception {
		return HttpImplement.doRequest(true, url, null, STRATEGY_NORMAL, header(userAgent), new CancelToken());
	}

	/**
	 * Failures are logged and give null.
	 */
	public static TextPayload post(String url, String userAgent, byte[] body) {
		try {
			return HttpImplement.doRequest(false, url, body, STRATEGY_NORMAL, header(userAgent), new CancelToken());
		} catch (Exception e) {
			NetTracer.logException(e);
			return null;
		}
	}

	/**
	 * The caller owns the returned stream and its connection.
	 */
	public static InputStream openStream(String url, String userAgent) throws Exception {
		return HttpImplement.openInputStream(url, userAgent);
	}

	private static HeaderProperty header(String userAgent) {
		HeaderProperty header = new HeaderProperty();
		header.getHeaders().put("User-Agent", userAgent);
		return header;
	}
}
