/*
 * Records a host-and-port key for each finished http connection in a shared list. A repeated key
 * is moved to the end, so the list runs from least to most recently cached. Keys are compared
 * ignoring case, and at most one earlier copy is removed per call.
 */
package com.tencent.nettrace;

import com.tencent.b.http.ConnectionWrapper;

import java.util.ArrayList;

/**
 * Keeps the most recently used http hosts, newest last.
 */
class HttpConnectionPoolClearer {
    private static ArrayList cachedHosts = new ArrayList();

    public static void cacheHost(ConnectionWrapper connection) {
        NetTracer.log("HttpConnectionPoolClearer", "cacheHost");
        if (connection == null || connection.getUrl() == null || connection.getUrl().getHost() == null) {
            return;
        }
        // A negative port falls back to 80, so a URL without a port and the same URL with ":80"
        // produce one key.
        int port = connection.getUrl().getPort();
        if (port < 0) {
            port = 80;
        }
        String host = "http://" + connection.getUrl().getHost() + ":" + port;
        NetTracer.log("HttpConnectionPoolClearer", "cacheHost host=[" + host + "]");
        // The list is its own lock, so the search, the removal and the append happen as one step
        // with respect to other callers.
        synchronized (cachedHosts) {
            int index = cachedHosts.size();
            if (index > 0) {
                for (int i = index - 1; i >= 0; i--) {
                    if (host.equalsIgnoreCase((String) cachedHosts.get(i))) {
                        cachedHosts.remove(i);
                        break;
                    }
                }
            }
            cachedHosts.add(host);
        }
    }
}
