package com.tencent.net.http.internal.url;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * Stand-in for the vendor's own URL class of its HTTP stack (not available). Delegates to
 * java.net.URL, so connections follow the JVM proxy settings (http.proxyHost / http.proxyPort).
 */
public class UrlImpl {

	private final URL url;

	public UrlImpl(String spec) throws MalformedURLException {
		URL parsed = new URL(spec);
		// Like a real URL stack, an empty path is sent as "/" (java.net would put "http://host:port"
		// without it in a proxy's request line).
		this.url = !parsed.getPath().isEmpty() ? parsed : new URL(parsed.getProtocol(), parsed.getHost(),
				parsed.getPort(), "/" + (parsed.getQuery() != null ? "?" + parsed.getQuery() : ""));
	}

	public ConnectionImpl openConnection() throws IOException {
		return new ConnectionImpl(url.openConnection());
	}

	public ConnectionImpl openConnection(Proxy proxy) throws IOException {
		return new ConnectionImpl(url.openConnection(proxy));
	}

	public String getHost() {
		return url.getHost();
	}

	public int getPort() {
		return url.getPort();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UrlImpl && url.toString().equals(((UrlImpl) obj).url.toString());
	}

	@Override
	public int hashCode() {
		return url.toString().hashCode();
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
