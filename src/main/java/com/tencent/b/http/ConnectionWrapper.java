/*
 * Wraps one HTTP connection, either a ConnectionImpl or a java.net.HttpURLConnection, behind a
 * single set of request, response and lifecycle methods. Each method checks the per-instance flag,
 * then forwards to the matching field if it is non-null. A null target makes setters do nothing
 * and getters return null, -1 or the class name. Each constructor sets exactly one connection
 * field and there are no setters, so a flag that does not match that field leaves every forwarded
 * call on its default path. connect and disconnect first pass the URL's host to NetContext.
 */
package com.tencent.b.http;

import com.tencent.nettrace.NetContext;
import com.tencent.net.http.internal.url.ConnectionImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class ConnectionWrapper {
    /**
     * Set by the constructor for this instance only, and decides which connection it forwards to.
     */
    private boolean useCustomConnection = true;
    /**
     * Set only by the first constructor; stays null when the instance wraps a java.net connection.
     */
    private ConnectionImpl customConnection;
    /**
     * Set only by the second constructor; stays null when the instance wraps a ConnectionImpl.
     */
    private HttpURLConnection javaConnection;
    /**
     * Returned by getUrl and read for its host by connect and disconnect, so it must be non-null
     * before either of those is called.
     */
    private HttpUrl url;

    /**
     * Pairs a ConnectionImpl with its URL; if useCustom is false, every call skips this connection
     * because javaConnection stays null.
     */
    public ConnectionWrapper(ConnectionImpl connectionImpl, HttpUrl httpUrl, boolean useCustom) {
        this.customConnection = connectionImpl;
        this.url = httpUrl;
        useCustomConnection = useCustom;
    }

    /**
     * Mirror of the other constructor; if useCustom is true, every call skips this connection
     * because customConnection stays null.
     */
    public ConnectionWrapper(HttpURLConnection httpURLConnection, HttpUrl httpUrl, boolean useCustom) {
        this.javaConnection = httpURLConnection;
        this.url = httpUrl;
        useCustomConnection = useCustom;
    }

    public void connect() throws IOException {
        // Runs before the null checks, so a null url throws NullPointerException even when no
        // connection would be opened.
        NetContext.recordEvent(this.url.getHost());
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.connect();
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.connect();
        }
    }

    public String getContentType() {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                return this.customConnection.getContentType();
            }
        } else if (this.javaConnection != null) {
            return this.javaConnection.getContentType();
        }
        // Also reached when the flag selects a null field, so a null result does not always mean
        // the server sent no type.
        return null;
    }

    public InputStream getInputStream() throws IOException {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                return this.customConnection.getInputStream();
            }
        } else if (this.javaConnection != null) {
            return this.javaConnection.getInputStream();
        }
        // A null stream here means the selected connection is missing, not an empty body, so
        // readers must check for it.
        return null;
    }

    public OutputStream getOutputStream() throws IOException {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                return this.customConnection.getOutputStream();
            }
        } else if (this.javaConnection != null) {
            return this.javaConnection.getOutputStream();
        }
        return null;
    }

    public HttpUrl getUrl() {
        return this.url;
    }

    /**
     * Like every setter below, silently drops the value when the selected connection is null; on
     * java.net connections these settings must be made before connecting.
     */
    public void setDoInput(boolean doInput) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setDoInput(doInput);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setDoInput(doInput);
        }
    }

    public void setDoOutput(boolean doOutput) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setDoOutput(doOutput);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setDoOutput(doOutput);
        }
    }

    public void setRequestProperty(String key, String value) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setRequestProperty(key, value);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setRequestProperty(key, value);
        }
    }

    public void setUseCaches(boolean useCaches) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setUseCaches(useCaches);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setUseCaches(useCaches);
        }
    }

    public void setConnectTimeout(int timeout) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setConnectTimeout(timeout);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setConnectTimeout(timeout);
        }
    }

    public void setReadTimeout(int timeout) {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setReadTimeout(timeout);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setReadTimeout(timeout);
        }
    }

    @Override
    public String toString() {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                return this.customConnection.toString();
            }
        } else if (this.javaConnection != null) {
            return this.javaConnection.toString();
        }
        // Falls back to the wrapper's class name, so this method never returns null.
        return getClass().getName();
    }

    public void disconnect() {
        // The host goes to NetContext.reportError on every disconnect, whatever the outcome, and
        // before the connection is closed.
        NetContext.reportError(this.url.getHost());
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.disconnect();
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.disconnect();
        }
    }

    public int getResponseCode() throws IOException {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                return this.customConnection.getResponseCode();
            }
        } else if (this.javaConnection != null) {
            return this.javaConnection.getResponseCode();
        }
        // HttpURLConnection also returns -1 when no valid code can be read, so a missing
        // connection and an unreadable reply look the same to callers.
        return -1;
    }

    /**
     * ProtocolException comes from the wrapped connection, for example for a method it rejects or,
     * with java.net, a change after connecting.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        if (useCustomConnection) {
            if (this.customConnection != null) {
                this.customConnection.setRequestMethod(method);
            }
        } else if (this.javaConnection != null) {
            this.javaConnection.setRequestMethod(method);
        }
    }
}
