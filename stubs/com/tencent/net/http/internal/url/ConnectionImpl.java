/*
 * Wraps the HttpURLConnection it is built from and passes each call straight to it, so headers,
 * timeouts and streams behave as the JDK connection does.
 */
package com.tencent.net.http.internal.url;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

/**
 * Stand-in for the vendor's own HTTP connection class (not available). Delegates to the
 * java.net.HttpURLConnection that UrlImpl opened.
 */
public class ConnectionImpl {

	private final HttpURLConnection conn;

	ConnectionImpl(URLConnection conn) {
		this.conn = (HttpURLConnection) conn;
	}

	public void connect() throws IOException {
		conn.connect();
	}

	public String getContentType() {
		return conn.getContentType();
	}

	public InputStream getInputStream() throws IOException {
		return conn.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return conn.getOutputStream();
	}

	public void setDoInput(boolean doInput) {
		conn.setDoInput(doInput);
	}

	public void setDoOutput(boolean doOutput) {
		conn.setDoOutput(doOutput);
	}

	public void setRequestProperty(String key, String value) {
		conn.setRequestProperty(key, value);
	}

	public void setUseCaches(boolean useCaches) {
		conn.setUseCaches(useCaches);
	}

	public void setConnectTimeout(int timeout) {
		conn.setConnectTimeout(timeout);
	}

	public void setReadTimeout(int timeout) {
		conn.setReadTimeout(timeout);
	}

	public void disconnect() {
		conn.disconnect();
	}

	public int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	public void setRequestMethod(String method) throws ProtocolException {
		conn.setRequestMethod(method);
	}

	@Override
	public String toString() {
		return conn.toString();
	}
}
