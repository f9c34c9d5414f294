/*
 * Opens HTTP connections and runs GET streams and GET/POST text requests, either directly or
 * through the system default proxy. createConnection is the shared entry for getNetInputStream and
 * doGetOrPost, which configure the connection, check status codes and, on a WAP-typed response,
 * send the request once more with the check off. For proxy connections, a one-time probe
 * (checkWapApproach) records in the static wapApproach field and in the "settings" preferences
 * whether the proxy is used as is (1) or through URL rewriting plus X-Online-Host (2). doGetOrPost
 * checks the cancel token between steps, counts per-host outcomes and sorts failures into
 * cancellation, NetException, retryable IOException or NetUnavailableException.
 */
package com.tencent.b.http;

import android.content.SharedPreferences;
import android.net.Proxy;

import com.tencent.nettrace.CancelledException;
import com.tencent.net.HeaderProperty;
import com.tencent.nettrace.NetChecker;
import com.tencent.nettrace.NetContext;
import com.tencent.nettrace.NetException;
import com.tencent.nettrace.NetTracer;
import com.tencent.nettrace.NetUnavailableException;
import com.tencent.nettrace.TextPayload;
import com.tencent.stat.DeviceStat;
import com.tencent.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Set;

class HttpTransport {

	/**
	 * 0 until checkWapApproach records 1 or 2; createConnection starts the probe while it is still
	 * 0.
	 */
	private static int wapApproach;
	/**
	 * Loaded lazily by getWapApproach or persistWapApproach, whichever runs first, and then shared
	 * by both.
	 */
	private static SharedPreferences prefs;
	/**
	 * Set when the probe starts and cleared only if the probe URL fails to parse, so the probe
	 * otherwise runs once per process; once set, createConnection takes the approach from
	 * preferences instead of the field.
	 */
	private static boolean wapCheckRunning;

	/**
	 * Returns null for an unparsable URL and also when opening the connection throws IOException,
	 * so callers see null as their only failure signal; doNetChecker is passed on to
	 * NetContext.isProxyPreferred.
	 */
	public static ConnectionWrapper createConnection(final String url, final boolean doNetChecker) {
		NetTracer.log("createAConnection", "url=[" + url + "]");
		HttpUrl url2;
		try {
			url2 = new HttpUrl(url);
		} catch (MalformedURLException exc) {
			exc.printStackTrace();
			NetTracer.logException(exc);
			return null;
		}
		ConnectionWrapper conn = null;
		if (!NetContext.isProxyPreferred(doNetChecker)) {
			NetTracer.log("createAConnection", "url.openConnection");
			try {
				conn = url2.openConnection();
			} catch (IOException exc) {
				exc.printStackTrace();
				NetTracer.logException(exc);
			}
		} else {
			if (HttpTransport.wapApproach == 0) {
				checkWapApproach();
			}
			int approach = HttpTransport.wapApproach;
			// Preferences give 0 when nothing was stored, which falls to the default branch and
			// uses the proxy directly.
			if (wapCheckRunning) {
				approach = getWapApproach();
			}
			try {
				// 2: send through the proxy with the real host in X-Online-Host; otherwise use the proxy directly
				switch (approach) {
				case 2: {
					conn = createOnlineHostConnection(url2, url);
					break;
				}
				default: {
					conn = createProxyConnection(url2);
					break;
				}
				}
			} catch (IOException exc2) {
				exc2.printStackTrace();
				NetTracer.logException(exc2);
			}
		}
		return conn;
	}

	/**
	 * Starts with the WAP check on, so a WAP-typed response is requested at most one more time.
	 */
	public static InputStream getNetInputStream(final String url, final String userAgent, final String host) throws IOException {
		return getNetInputStream(url, userAgent, host, true);
	}

	/**
	 * Throws IOException when no connection can be made or the status is not 200/206; on success
	 * the caller must close the returned stream. A non-empty host is sent as the Host header,
	 * which openInputStream uses after it puts an IP in place of the URL host.
	 */
	private static InputStream getNetInputStream(final String url, final String userAgent, final String host, final boolean checkWap) throws IOException {
		NetTracer.log("getNetInputStream", "url=[" + url + "]");
		final ConnectionWrapper conn = createConnection(url, false);
		NetTracer.log("getNetInputStream", "createAConnection is " + ((conn == null) ? "" : "not") + "null");
		if (conn == null) {
			throw new IOException("net error");
		}
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(45000);
		conn.setRequestProperty("User-Agent", userAgent);
		if (!StringUtil.isEmpty(host)) {
			NetTracer.log("getNetInputStream", "host=[" + host + "]");
			conn.setRequestProperty("Host", host);
		}
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setUseCaches(false);
		NetTracer.log("getNetInputStream", "before connect");
		conn.connect();
		NetTracer.log("getNetInputStream", "after connect");
		final int responseCode = conn.getResponseCode();
		NetTracer.log("getNetInputStream", "getResponseCode=[" + responseCode + "]");
		if (responseCode != 200 && responseCode != 206) {
			conn.disconnect();
			throw new IOException("net error");
		}
		// For a WAP response the request is sent once more on a new connection, and the second
		// response is read without checking its content type.
		if (checkWap && NetContext.isWapResponse(conn.getContentType())) {
			NetTracer.log("getNetInputStream", "isWAPFeePage");
			conn.disconnect();
			// Passing false stops the recursion after this one repeat.
			return getNetInputStream(url, userAgent, host, false);
		}
		return conn.getInputStream();
	}

	/**
	 * The first attempt checks for WAP only when doProxyChecker is true; the repeat always has the
	 * check off, so there are at most two requests.
	 */
	public static TextPayload doGetOrPost(final boolean isGetOrPost, final String url, String host, final byte[] postData, final boolean doProxyChecker, final HeaderProperty hashtable, final CancelToken netTaskToken) throws IOException {
		// A WAP response (null) is requested once more on a new connection.
		final TextPayload textPayload = doGetOrPost(isGetOrPost, url, host, postData, doProxyChecker, hashtable, netTaskToken, doProxyChecker);
		return textPayload != null ? textPayload : doGetOrPost(isGetOrPost, url, host, postData, doProxyChecker, hashtable, netTaskToken, false);
	}

	/**
	 * The outer catch passes every throwable through sneakyThrow unchanged, so CancelledException
	 * and NetUnavailableException reach callers even though only IOException is declared.
	 */
	private static TextPayload doGetOrPost(final boolean isGetOrPost, final String url, String host, final byte[] postData, final boolean doProxyChecker, final HeaderProperty hashtable, final CancelToken netTaskToken, final boolean checkWap) throws IOException {
		try {
			NetTracer.log("doGetOrPost", "isGetOrPost=[" + isGetOrPost + "] url=[" + url + "] postData=[" + postData + "]");
			// Checked before any connection is opened, so an offline device fails fast with
			// nothing to clean up.
			if (!NetContext.isNetworkAvailable()) {
				throw new NetUnavailableException();
			}
			final String networkType = NetContext.getNetworkType();
			NetTracer.log("doGetOrPost", "netType=[" + networkType + "]");
			final String queryType = getQueryType(url);
			NetTracer.log("doGetOrPost", "queryType=[" + queryType + "]");
			int code = 0;
			TextPayload textPayload = null;
			DataOutputStream out = null;
			ConnectionWrapper conn = null;
			boolean doCustomHost = false;
			try {
				conn = HttpTransport.createConnection(url, doProxyChecker);
				NetTracer.log("doGetOrPost", "createAConnection is " + ((conn == null) ? "" : "not ") + "null");
				if (conn == null) {
					throw new IOException("net error");
				}
				// The token is given the connection before any setup, and a cancel that was
				// already requested ends the request here.
				if (netTaskToken != null) {
					netTaskToken.setTask(conn);
					if (netTaskToken.isCancelled()) {
						throw new CancelledException();
					}
				}
				// Without a caller host, the URL host is used only to label counters; a caller
				// host is also sent as the Host header.
				if (StringUtil.isEmpty(host)) {
					host = conn.getUrl().getHost();
					if (StringUtil.isEmpty(host)) {
						host = null;
					}
				} else {
					conn.setRequestProperty("Host", host);
				}
				// doCustomHost gates every per-host counter below; it is true whenever a host is
				// known, not only when the caller passed one.
				if (host != null) {
					doCustomHost = true;
					DeviceStat.count("A_N_HR_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType);
				}
				if (isGetOrPost) {
					conn.setRequestMethod("GET");
				} else {
					conn.setRequestMethod("POST");
				}
				conn.setConnectTimeout(NetChecker.getConnectTimeout());
				conn.setReadTimeout(NetChecker.getReadTimeout());
				// Host and X-Online-Host are skipped in any letter case because this class sets
				// them itself; empty header values are dropped.
				if (hashtable != null) {
					final HashMap map = hashtable.getHeaders();
					for (final String key : (Set<String>) map.keySet()) {
						if (!"Host".equalsIgnoreCase(key) && !"X-Online-Host".equalsIgnoreCase(key)) {
							final String str = (String) map.get(key);
							if (StringUtil.isEmpty(str)) {
								continue;
							}
							conn.setRequestProperty(key, str);
						}
					}
				}
				conn.setDoInput(true);
				conn.setDoOutput(!isGetOrPost);
				conn.setUseCaches(false);
				if (netTaskToken == null || !netTaskToken.isCancelled()) {
					NetTracer.log("doGetOrPost", "before connect");
					// NetChecker.bindRequest/endConnect bracket the connect, startRecv/endRecv
					// bracket the body read, and onRequestFail reports each failure path.
					NetChecker.bindRequest(conn);
					conn.connect();
					NetChecker.endConnect();
					NetTracer.log("doGetOrPost", "after connect");
					if (netTaskToken != null && netTaskToken.isCancelled()) {
						throw new CancelledException();
					}
					// A body is written only for a POST with non-empty data; out is set to null
					// after closing so the finally block does not close it again.
					if (!isGetOrPost && postData != null && postData.length != 0) {
						out = new DataOutputStream(conn.getOutputStream());
						out.write(postData);
						out.flush();
						out.close();
						out = null;
					}
					if (netTaskToken != null && netTaskToken.isCancelled()) {
						throw new CancelledException();
					}
					NetTracer.log("doGetOrPost", "before getResponseCode");
					code = conn.getResponseCode();
					NetTracer.log("doGetOrPost", "after getResponseCode=[" + code + "]");
					if (netTaskToken != null && netTaskToken.isCancelled()) {
						throw new CancelledException();
					}
					if (code == 200 || code == 206) {
						NetChecker.startRecv();
						textPayload = parseResponse(netTaskToken, conn, checkWap);
						// Null marks a WAP page; the finally block still disconnects, and the
						// public overload then repeats the request.
						if (textPayload == null) {
							return null;
						}
						int nRecv = 0;
						if (textPayload != null && textPayload.data != null) {
							nRecv = textPayload.data.length;
						}
						NetChecker.endRecv(nRecv);
						if (netTaskToken != null && netTaskToken.isCancelled()) {
							throw new CancelledException();
						}
						if (doCustomHost) {
							DeviceStat.count("A_N_HR_S_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType);
							if (code == 206) {
								NetTracer.logWithLevel("doGetOrPost", "doGetOrPost HTTP_PARTIAL", (byte) 1);
							} else {
								NetTracer.logWithLevel("doGetOrPost", "complete doGetOrPost", (byte) 0);
							}
						}
						NetContext.addRecvBytes(textPayload.data.length);
						return textPayload;
					}
					// Codes 201, 202, 204, 205, 304, 305, 408, 502, 503 and 504 end as a plain
					// IOException; any other code becomes NetException. For example, 404 goes to
					// the NetException handler with the code in its counter, while 503 goes to the
					// general handler and is rethrown as IOException while the network is up.
					if (code != 202 && code != 201 && code != 204 && code != 205 && code != 304 && code != 305 && code != 408 && code != 502 && code != 504 && code != 503) {
						throw new NetException("response code is " + code);
					}
					throw new IOException("doGetOrPost retry");
				} else {
					throw new CancelledException();
				}
			} catch (CancelledException ce) {
				if (doCustomHost) {
					DeviceStat.count("A_N_HR_C_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType);
				}
				NetChecker.onRequestFail(true);
				throw ce;
			} catch (NetException exc) {
				if (doCustomHost) {
					DeviceStat.count("A_N_HR_F_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType + "_CL_" + code);
				}
				NetChecker.onRequestFail(false);
				throw exc;
			} catch (Exception exc2) {
				// Any other failure after a cancel request, such as an error from a connection
				// that was torn down, is reported as a cancellation.
				if (netTaskToken != null && netTaskToken.isCancelled()) {
					if (doCustomHost) {
						DeviceStat.count("A_N_HR_C_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType);
					}
					NetChecker.onRequestFail(true);
					throw new CancelledException();
				}
				// With the network still up, the original exception is rethrown; if the network
				// has gone away, it becomes NetUnavailableException. Both counters carry the
				// exception class.
				if (NetContext.isNetworkAvailable()) {
					if (doCustomHost) {
						DeviceStat.count("A_N_HR_F_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType + "_CL_" + exc2.getClass().toString());
					}
					NetChecker.onRequestFail(false);
					throw exc2;
				}
				if (doCustomHost) {
					DeviceStat.count("A_N_HR_U_C_HO_" + host + "_TY_" + networkType + "_QU_" + queryType + "_CL_" + exc2.getClass().toString());
				}
				NetChecker.onRequestFail(false);
				throw new NetUnavailableException();
			} finally {
				// out is only still open here if writing the body failed.
				if (out != null) {
					out.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				// The token is reset on every exit path, including success.
				if (netTaskToken != null) {
					netTaskToken.reset();
				}
			}
		} catch (Throwable thrown) {
			throw HttpTransport.<RuntimeException>sneakyThrow(thrown);
		}
	}

	/**
	 * Returns null only for a WAP-typed response when checkWap is on. Otherwise it reads the whole
	 * body in 1024-byte chunks, checking for cancel after each read; a read of 0 ends the loop
	 * just as -1 does. data stays null when the connection gives no stream, and errors from
	 * closing the stream are ignored.
	 */
	private static TextPayload parseResponse(final CancelToken netTaskToken, final ConnectionWrapper httpWrapper, final boolean checkWap) throws IOException {
		NetTracer.log("parseResponse", "enter parseResponse");
		InputStream in = null;
		try {
			final TextPayload textPayload = new TextPayload();
			final String contentType = httpWrapper.getContentType();
			final String charset = parseCharset(contentType);
			textPayload.charset = charset;
			// A WAP response gives null, only when checkWap is on, so doGetOrPost sends the request
			// once more on a new connection.
			if (checkWap && NetContext.isWapResponse(contentType)) {
				NetTracer.log("parseResponse", "isWAPFeePage");
				if (netTaskToken != null && netTaskToken.isCancelled()) {
					throw new CancelledException();
				}
				return null;
			}
			in = httpWrapper.getInputStream();
			NetTracer.log("parseResponse", "getInputStream is " + ((in == null) ? "null" : "not null"));
			if (netTaskToken != null && netTaskToken.isCancelled()) {
				throw new CancelledException();
			}
			if (in != null) {
				textPayload.data = new byte[0];
				final byte[] buf = new byte[1024];
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int cnt;
				do {
					cnt = in.read(buf);
					if (cnt > 0) {
						baos.write(buf, 0, cnt);
					}
					if (netTaskToken != null && netTaskToken.isCancelled()) {
						throw new CancelledException();
					}
				} while (cnt > 0);
				textPayload.data = baos.toByteArray();
			}
			return textPayload;
		} finally {
			NetTracer.log("parseResponse", "exit parseResponse");
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Defaults to "GBK" when there is no content type or no segment mentions charset. For example,
	 * "text/html; charset=UTF-8" splits into " charset=UTF-8", then into "UTF-8". A bare "charset"
	 * segment keeps GBK, and only the first matching segment is looked at.
	 */
	private static String parseCharset(final String contentType) {
		String charset = "GBK";
		if (contentType != null) {
			final String[] strs = contentType.split(";");
			for (int n = strs.length, i = 0; i < n; ++i) {
				final String s = strs[i];
				if (s.contains("charset")) {
					final String[] charsetStr = s.split("=");
					if (charsetStr.length > 1) {
						charset = charsetStr[1].trim();
					}
					break;
				}
			}
		}
		return charset;
	}

	/**
	 * The field starts at 0 in each process, so the first recorded approach is always written to
	 * preferences.
	 */
	private static void saveWapApproach(final int approach) {
		if (HttpTransport.wapApproach != approach) {
			NetTracer.log("saveWapApproach", "saveWapApproach :" + approach);
			HttpTransport.wapApproach = approach;
			persistWapApproach(HttpTransport.wapApproach);
		}
	}

	// Probes the default proxy once and records whether it can be used directly (1) or needs X-Online-Host (2).
	private static void checkWapApproach() {
		if (!HttpTransport.wapCheckRunning) {
			HttpTransport.wapCheckRunning = true;
			HttpUrl url;
			try {
				url = new HttpUrl("http://status.example/monitor/monitor.html");
			} catch (MalformedURLException ex) {
				HttpTransport.wapCheckRunning = false;
				return;
			}
			// The default proxy's port -1 is taken as 80.
			final String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (proxyPort == -1) {
				proxyPort = 80;
			}
			final InetSocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
			final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, addr);
			ConnectionWrapper conn = null;
			try {
				conn = url.openConnection(proxy);
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(45000);
				conn.setRequestProperty("User-Agent", "Sample Client");
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setUseCaches(false);
				final boolean isApnValid = isValidApn(conn);
				NetTracer.log("checkWapApproach", "apn isValidate:" + isApnValid);
				conn.connect();
				if (isApnValid) {
					saveWapApproach(1);
				} else {
					saveWapApproach(2);
				}
				return;
			} catch (Exception ex2) {
				ex2.printStackTrace();
				saveWapApproach(2);
			} finally {
				if (null != conn) {
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * True only when the content type is exactly "text/html" and the trimmed body is "1". Reads
	 * the body until the end of the stream.
	 */
	private static boolean isValidApn(final ConnectionWrapper httpWrapper) throws IOException {
		InputStream stream = null;
		try {
			stream = httpWrapper.getInputStream();
			// A null content type throws NullPointerException here, which checkWapApproach's catch
			// turns into approach 2.
			if (!httpWrapper.getContentType().equals("text/html")) {
				return false;
			}
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int b = stream.read(); b != -1; b = stream.read()) {
				baos.write(b);
			}
			return new String(baos.toByteArray()).trim().equals("1");
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Gives a label for counters only. "h/loc?x" gives "loc", which is checked first;
	 * "h/s?a=1&qt=poi&b=2" gives "qt=poi", keeping the "qt=" prefix and ending at the next '&' or
	 * the end of the URL. No marker gives "unknown", and a null URL gives null.
	 */
	private static String getQueryType(final String url) {
		String queryType;
		if (url == null) {
			queryType = null;
		} else {
			final int locIndex = url.indexOf("loc?");
			if (locIndex != -1) {
				queryType = "loc";
			} else {
				final int qtIndex = url.indexOf("qt=");
				if (qtIndex != -1) {
					int endIndex = url.indexOf("&", qtIndex);
					if (endIndex == -1) {
						endIndex = url.length();
					}
					queryType = url.substring(qtIndex, endIndex);
				} else {
					queryType = "unknown";
				}
			}
		}
		return queryType;
	}

	private static ConnectionWrapper createOnlineHostConnection(final HttpUrl url, final String urlStr) throws IOException {
		final String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		if (proxyPort == -1) {
			proxyPort = 80;
		}
		final String host = url.getHost();
		int port = url.getPort();
		if (port == -1) {
			port = 80;
		}
		String newUrlStr;
		if (urlStr.indexOf(new StringBuilder(String.valueOf(host)).append(":").append(port).toString()) != -1) {
			newUrlStr = urlStr.replaceFirst(new StringBuilder(String.valueOf(host)).append(":").append(port).toString(), new StringBuilder(String.valueOf(proxyHost)).append(":").append(proxyPort).toString());
		} else {
			newUrlStr = urlStr.replaceFirst(host, new StringBuilder(String.valueOf(proxyHost)).append(":").append(proxyPort).toString());
		}
		HttpUrl newUrl;
		try {
			newUrl = new HttpUrl(newUrlStr);
		} catch (MalformedURLException exc2) {
			NetTracer.logException(exc2);
			return null;
		}
		final ConnectionWrapper conn = newUrl.openConnection();
		conn.setRequestProperty("X-Online-Host", new StringBuilder(String.valueOf(host)).append(":").append(port).toString());
		NetTracer.log("createAConnection", "X-Online-Host : host=[" + host + "] port=[" + port + "]");
		return conn;
	}

	/**
	 * The URL is kept, and the connection goes through an HTTP proxy at the default host and port,
	 * with 80 when the port is -1.
	 */
	private static ConnectionWrapper createProxyConnection(final HttpUrl url) throws IOException {
		final String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		if (proxyPort == -1) {
			proxyPort = 80;
		}
		NetTracer.log("createAConnection", "proxyHost=[" + proxyHost + "] proxyPort=[" + proxyPort + "]");
		final InetSocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
		return url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, addr));
	}

	/**
	 * Returns 0 when no approach has been stored yet.
	 */
	private static int getWapApproach() {
		if (HttpTransport.prefs == null) {
			HttpTransport.prefs = NetContext.getContext().getSharedPreferences("settings", 0);
		}
		return HttpTransport.prefs.getInt("NETWORK_WAP_APPROACH", 0);
	}

	/**
	 * commit writes synchronously, so a later getWapApproach in this process sees the value.
	 */
	private static void persistWapApproach(final int approach) {
		if (HttpTransport.prefs == null) {
			HttpTransport.prefs = NetContext.getContext().getSharedPreferences("settings", 0);
		}
		HttpTransport.prefs.edit().putInt("NETWORK_WAP_APPROACH", approach).commit();
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
