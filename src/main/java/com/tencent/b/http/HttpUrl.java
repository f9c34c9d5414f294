/*
 * Holds a parsed URL as either a UrlImpl or a java.net.URL, chosen by the static useCustomUrl flag
 * at construction, and opens ConnectionWrapper instances of the matching kind. Every method reads
 * the static flag again instead of recording which field was built. Flipping the flag after
 * construction therefore sends calls to the null field and its default result.
 */
package com.tencent.b.http;

import com.tencent.net.http.internal.url.ConnectionImpl;
import com.tencent.net.http.internal.url.UrlImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class HttpUrl {
    public static boolean useCustomUrl = true;
    private UrlImpl customUrl;
    private URL javaUrl;

    /**
     * Only the field chosen by the flag is set; java.net.URL throws MalformedURLException for a
     * malformed string or an unknown protocol.
     */
    public HttpUrl(String url) throws MalformedURLException {
        if (useCustomUrl) {
            this.customUrl = new UrlImpl(url);
        } else {
            this.javaUrl = new URL(url);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HttpUrl) {
            // Unwraps another HttpUrl to its field under the current flag; any other object,
            // including a bare UrlImpl or URL, is passed as it is to the wrapped type's equals.
            obj = useCustomUrl ? ((HttpUrl) obj).customUrl : ((HttpUrl) obj).javaUrl;
        }
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return this.customUrl.equals(obj);
            }
        } else if (this.javaUrl != null) {
            return this.javaUrl.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With java.net.URL, hashCode and equals compare resolved host addresses, so either one
        // can wait on a name lookup.
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return this.customUrl.hashCode();
            }
        } else if (this.javaUrl != null) {
            return this.javaUrl.hashCode();
        }
        return 0;
    }

    /**
     * Passes useCustomUrl on to the new wrapper, which keeps it for that instance only. With
     * java.net.URL, a non-HTTP URL fails the cast with ClassCastException.
     */
    public ConnectionWrapper openConnection() throws IOException {
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return new ConnectionWrapper(this.customUrl.openConnection(), this, useCustomUrl);
            }
        } else if (this.javaUrl != null) {
            return new ConnectionWrapper((HttpURLConnection) this.javaUrl.openConnection(), this, useCustomUrl);
        }
        // Null here means the flag selects a field that was never set.
        return null;
    }

    public ConnectionWrapper openConnection(Proxy proxy) throws IOException {
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return new ConnectionWrapper(this.customUrl.openConnection(proxy), this, useCustomUrl);
            }
        } else if (this.javaUrl != null) {
            return new ConnectionWrapper((HttpURLConnection) this.javaUrl.openConnection(proxy), this, useCustomUrl);
        }
        return null;
    }

    @Override
    public String toString() {
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return this.customUrl.toString();
            }
        } else if (this.javaUrl != null) {
            return this.javaUrl.toString();
        }
        return getClass().getName();
    }

    public String getHost() {
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return this.customUrl.getHost();
            }
        } else if (this.javaUrl != null) {
            return this.javaUrl.getHost();
        }
        return null;
    }

    public int getPort() {
        if (useCustomUrl) {
            if (this.customUrl != null) {
                return this.customUrl.getPort();
            }
        } else if (this.javaUrl != null) {
            return this.javaUrl.getPort();
        }
        // java.net.URL also returns -1 when the string has no explicit port, so callers cannot
        // tell that case from a missing field.
        return -1;
    }
}
