package com.tencent.b.http;

import com.tencent.nettrace.CancelledException;
import com.tencent.net.HeaderProperty;
import com.tencent.nettrace.NetContext;
import com.tencent.nettrace.NetTracer;
import com.tencent.nettrace.NetUnavailableException;
import com.tencent.nettrace.TextPayload;
import com.tencent.b.serverlist.ServerListManager;
import com.tencent.stat.DeviceStat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Entry points that add server-list IP fallback and outcome counters around HttpTransport.
 */
public class HttpImplement {

	/**
	 * When NetContext.canVisitIp allows it, each listed IP is tried in order with the original
	 * host sent as Host. The first success wins and failures are skipped. If all fail, the
	 * original URL is used and its exception propagates. The original URL is also used directly when
	 * the host or IP list cannot be obtained or the list is empty.
	 */
	public static InputStream openInputStream(final String url, final String userAgent) throws IOException {
		InputStream httpIn = null;
		if (NetContext.canVisitIp(url)) {
			String host;
			LinkedList<String> ipList;
			try {
				host = new HttpUrl(url).getHost();
				ipList = ServerListManager.getInstance().getUrls(host);
			} catch (Exception exc) {
				exc.printStackTrace();
				return HttpTransport.getNetInputStream(url, userAgent, null);
			}
			if (host == null || ipList == null || ipList.size() == 0) {
				return HttpTransport.getNetInputStream(url, userAgent, null);
			}
			final Iterator<String> iterator = ipList.iterator();
			while (iterator.hasNext()) {
				final String ip = iterator.next();
				try {
					httpIn = HttpTransport.getNetInputStream(url.replaceFirst(host, ip), userAgent, host);
					break;
				} catch (Exception exc2) {
					if (httpIn != null) {
						httpIn.close();
					}
				}
			}
			if (httpIn == null) {
				httpIn = HttpTransport.getNetInputStream(url, userAgent, null);
			}
		} else {
			httpIn = HttpTransport.getNetInputStream(url, userAgent, null);
		}
		return httpIn;
	}

	/**
	 * Counts each call by requestType, then by outcome. NetUnavailableException and
	 * CancelledException are caught first to get their own counters, and every exception is
	 * rethrown unchanged.
	 */
	public static TextPayload doRequest(final boolean isGetOrPost, final String url,
			final byte[] postData, final int requestType,
			final HeaderProperty headerProperty, final CancelToken netTaskToken)
			throws CancelledException, NetUnavailableException {
		DeviceStat.count("A_N_HS_C_RE_" + requestType);
		try {
			final TextPayload textPayload = HttpRetry.visitWithStrategy(isGetOrPost, url,
					postData, requestType, headerProperty, netTaskToken);
			NetTracer.logWithLevel("HttpImplement", "doGetOrPost", (byte) 0);
			return textPayload;

		} catch (NetUnavailableException exc2) {
			DeviceStat.count("A_N_HS_U_C_RE_" + requestType);
			NetTracer.logException(exc2);
			NetTracer.logWithLevel("HttpImplement", "Exception", (byte) 1);
			throw exc2;

		} catch (CancelledException ce) {
			DeviceStat.count("A_N_HS_C_C_RE_" + requestType);
			NetTracer.logException(ce);
			NetTracer.logWithLevel("HttpImplement", "Exception", (byte) 1);
			throw ce;

		} catch (Exception exc) {
			DeviceStat.count("A_N_HS_F_C_RE_" + requestType + "_CL_" + exc.getClass().getName());
			NetTracer.logException(exc);
			NetTracer.logWithLevel("HttpImplement", "Exception", (byte) 1);
			throw exc;
		}
	}

}
