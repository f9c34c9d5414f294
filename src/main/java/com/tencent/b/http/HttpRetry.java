/*
 * Sends one HTTP GET or POST through HttpTransport.doGetOrPost under a retry strategy chosen by an
 * integer code. The strategies combine three paths: one send to a server that ServerListManager
 * picks for the URL's host, a walk through that host's IP list, or repeated sends to the unchanged
 * URL up to a retry count. The IP paths run only when NetContext.canVisitIp allows the URL. Every
 * path rethrows CancelledException and NetUnavailableException at once and logs other failures.
 * Repeated tries wait NetChecker.getFailWaitTime() and then check the cancel token, and most
 * strategies end with one plain doGetOrPost on the original URL passing true.
 */
package com.tencent.b.http;

import com.tencent.net.HeaderProperty;
import com.tencent.nettrace.CancelledException;
import com.tencent.nettrace.NetChecker;
import com.tencent.nettrace.NetContext;
import com.tencent.nettrace.NetException;
import com.tencent.nettrace.TextPayload;
import com.tencent.nettrace.NetTracer;
import com.tencent.nettrace.NetUnavailableException;
import com.tencent.b.serverlist.ServerListManager;
import com.tencent.util.StringUtil;

import java.io.IOException;
import java.util.LinkedList;

class HttpRetry {
    // Unknown strategies fall back to the normal retry visit.
    public static TextPayload visitWithStrategy(boolean isPost, String url, byte[] data, int strategy, HeaderProperty backgroundToken, CancelToken cancelToken) throws CancelledException, NetUnavailableException {
        try {
            switch (strategy) {
                case 0:
                    return noneRetryVisit(isPost, url, data, backgroundToken, cancelToken);
                case 1:
                    return speedFirstVisit(isPost, url, data, backgroundToken, cancelToken);
                case 2:
                    return onceRetryVisit(isPost, url, data, backgroundToken, cancelToken);
                case 3:
                    return normalRetryVisit(isPost, url, data, backgroundToken, cancelToken);
                case 4:
                    return sameIpRetryVisit(isPost, url, data, backgroundToken, cancelToken);
                case 5:
                    return loopRetryVisit(isPost, url, data, backgroundToken, cancelToken);
                default:
                    return normalRetryVisit(isPost, url, data, backgroundToken, cancelToken);
            }
        } catch (Throwable t) {
            // Any throwable leaves unchanged through sneakyThrow, so callers can also see
            // undeclared checked exceptions, such as an IOException from a last fallback request.
            throw sneakyThrow(t);
        }
    }

    private static TextPayload noneRetryVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        // A single send to the original URL with no host argument; any failure propagates to the
        // caller.
        NetTracer.log("HttpRetryMethod", "doNoneRetryVist");
        return HttpTransport.doGetOrPost(isPost, url, null, data, true, backgroundToken, cancelToken);
    }

    private static TextPayload speedFirstVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        NetTracer.log("HttpRetryMethod", "doSpeedFirstVist url=" + url);
        try {
            // When IP access is allowed, one send goes to a chosen server; if that fails, or the
            // URL is not allowed, exactly one plain send follows with no wait in between.
            if (NetContext.canVisitIp(url)) {
                return randomIpVisit(isPost, url, data, backgroundToken, cancelToken);
            }
        } catch (CancelledException e) {
            throw e;
        } catch (NetUnavailableException e) {
            throw e;
        } catch (Exception e) {
            NetTracer.logException(e);
        }
        return HttpTransport.doGetOrPost(isPost, url, null, data, true, backgroundToken, cancelToken);
    }

    private static TextPayload onceRetryVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        NetTracer.log("HttpRetryMethod", "doOnceRetryVisit url=" + url);
        try {
            if (NetContext.canVisitIp(url)) {
                return randomIpVisit(isPost, url, data, backgroundToken, cancelToken);
            }
            // Unlike speedFirstVisit, this first plain send passes false and is itself retried
            // once by the catch below.
            return HttpTransport.doGetOrPost(isPost, url, null, data, false, backgroundToken, cancelToken);
        } catch (CancelledException e) {
            throw e;
        } catch (NetUnavailableException e) {
            throw e;
        } catch (Exception e) {
            NetTracer.logException(e);
            // The cancel check sits in finally, so it runs whether the sleep ends normally or is
            // interrupted, and it stops the retry when cancelled.
            try {
                Thread.sleep(NetChecker.getFailWaitTime());
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } finally {
                if (cancelToken != null && cancelToken.isCancelled()) {
                    throw new CancelledException();
                }
            }
            return HttpTransport.doGetOrPost(isPost, url, null, data, true, backgroundToken, cancelToken);
        }
    }

    private static TextPayload normalRetryVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        NetTracer.log("HttpRetryMethod", "doNormalRetryVisit url=" + url);
        try {
            // IP traversal and the DNS retry are alternatives here: if traversal fails, the catch
            // skips dnsVisit and makes one last plain send.
            if (NetContext.canVisitIp(url)) {
                return traverseIpVisit(isPost, url, data, false, backgroundToken, cancelToken);
            }
            return dnsVisit(isPost, url, data, backgroundToken, cancelToken, NetChecker.getRetryTimes());
        } catch (CancelledException e) {
            throw e;
        } catch (NetUnavailableException e) {
            throw e;
        } catch (Exception e) {
            NetTracer.logException(e);
            return HttpTransport.doGetOrPost(isPost, url, null, data, true, backgroundToken, cancelToken);
        }
    }

    private static TextPayload sameIpRetryVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        NetTracer.log("HttpRetryMethod", "doNormalRetryVisit url=" + url);
        // The retry budget handed to dnsVisit; when IP access is not allowed, the full maximum is
        // used.
        int retryTimes = NetChecker.getMaxRetryTimes();
        if (NetContext.canVisitIp(url)) {
            try {
                // serverFirst true puts the host's current server ahead of its backup list.
                return traverseIpVisit(isPost, url, data, true, backgroundToken, cancelToken);
            } catch (CancelledException e) {
                throw e;
            } catch (NetUnavailableException e) {
                throw e;
            } catch (Exception e) {
                NetTracer.logException(e);
                // A failed traversal spends 3 of the budget, floored at 1: a maximum of 5 leaves
                // 2, and a maximum of 3 gives 0, raised to 1.
                retryTimes -= 3;
                if (retryTimes < 1) {
                    retryTimes = 1;
                }
            }
        }
        try {
            return dnsVisit(isPost, url, data, backgroundToken, cancelToken, retryTimes);
        } catch (CancelledException e) {
            throw e;
        } catch (NetUnavailableException e) {
            throw e;
        } catch (Exception e) {
            NetTracer.logException(e);
            return HttpTransport.doGetOrPost(isPost, url, null, data, true, backgroundToken, cancelToken);
        }
    }

    private static TextPayload loopRetryVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        NetTracer.log("HttpRetryMethod", "doNormalRetryVisit url=" + url);
        // Only compared with 0: after a failed traversal it becomes 2, so every later send in the
        // loop passes false instead of true.
        int retryState = 0;
        if (NetContext.canVisitIp(url)) {
            try {
                return traverseIpVisit(isPost, url, data, true, backgroundToken, cancelToken);
            } catch (CancelledException e) {
                throw e;
            } catch (NetUnavailableException e) {
                throw e;
            } catch (Exception e) {
                NetTracer.logException(e);
                retryState = 2;
            }
        }
        // Keeps retrying until a request succeeds or the request is cancelled.
        while (true) {
            // A NetUnavailableException also ends the loop, and with a null cancelToken only
            // success or that exception can stop it.
            try {
                return HttpTransport.doGetOrPost(isPost, url, null, data, retryState == 0, backgroundToken, cancelToken);
            } catch (NetUnavailableException e) {
                throw e;
            } catch (CancelledException e) {
                throw e;
            } catch (Exception e) {
                NetTracer.logException(e);
                try {
                    Thread.sleep(NetChecker.getFailWaitTime());
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                } finally {
                    if (cancelToken != null && cancelToken.isCancelled()) {
                        throw new CancelledException();
                    }
                }
            }
        }
    }

    private static TextPayload randomIpVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        HttpUrl httpUrl;
        try {
            // A parse failure is rethrown as NetException with the original error as its cause.
            httpUrl = new HttpUrl(url);
        } catch (Exception e) {
            NetTracer.logException(e);
            throw new NetException("doRandomlyIpVisit url error", e);
        }
        String host = httpUrl.getHost();
        // If StringUtil reports the chosen server as empty, an IOException is thrown before any
        // request is made.
        String server = ServerListManager.getInstance().getServer(host);
        if (StringUtil.isEmpty(server)) {
            throw new IOException("doRandomlyIpVisit NetResponse = null");
        }
        return HttpTransport.doGetOrPost(isPost, url.replaceFirst(host, server), host, data, false, backgroundToken, cancelToken);
    }

    private static TextPayload traverseIpVisit(boolean isPost, String url, byte[] data, boolean serverFirst, HeaderProperty backgroundToken, CancelToken cancelToken) throws Exception {
        LinkedList<String> ips;
        String host;
        try {
            host = new HttpUrl(url).getHost();
            // Moves the current server to the front of the backup list and removes its earlier
            // copy so it is tried once: [ip1, ip2, ip3] with server ip2 becomes [ip2, ip1, ip3].
            // This edits the list that getBackupUrls returned.
            if (serverFirst) {
                ips = ServerListManager.getInstance().getBackupUrls(host);
                String server = ServerListManager.getInstance().getServer(host);
                ips.remove(server);
                ips.addFirst(server);
            } else {
                ips = ServerListManager.getInstance().getUrls(host);
            }
        } catch (Exception e) {
            NetTracer.logException(e);
            throw new NetException("doTraverseIpVisit url error", e);
        }
        // Rejects a missing host or an empty IP list before any request is sent.
        if (host == null || ips == null || ips.size() == 0) {
            throw new NetException("doTraverseIpVisit mIps == null");
        }
        // False for the first IP and true for every later one, the reverse of the flag dnsVisit
        // passes.
        boolean retried = false;
        for (String ip : ips) {
            try {
                return HttpTransport.doGetOrPost(isPost, url.replaceFirst(host, ip), host, data, retried, backgroundToken, cancelToken);
            } catch (NetUnavailableException e) {
                throw e;
            } catch (CancelledException e) {
                throw e;
            } catch (Exception e) {
                NetTracer.logException(e);
                try {
                    Thread.sleep(NetChecker.getFailWaitTime());
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                } finally {
                    if (cancelToken != null && cancelToken.isCancelled()) {
                        throw new CancelledException();
                    }
                }
                // Set only after the wait and the cancel check, so the next IP is sent with true.
                retried = true;
            }
        }
        // Every IP has failed, and the wait after the last one has already passed before this
        // throw.
        throw new IOException("doTraverseIpVisit NetResponse = null");
    }

    private static TextPayload dnsVisit(boolean isPost, String url, byte[] data, HeaderProperty backgroundToken, CancelToken cancelToken, int retryTimes) throws Exception {
        // A retryTimes of 0 or less sends nothing and goes straight to the IOException below.
        // Otherwise each attempt resends the unchanged URL, passing true only on attempt 0; for
        // example, 3 gives up to three sends with a wait after each failure.
        for (int attempt = 0; attempt < retryTimes; attempt++) {
            boolean firstAttempt = attempt == 0;
            try {
                return HttpTransport.doGetOrPost(isPost, url, null, data, firstAttempt, backgroundToken, cancelToken);
            } catch (NetUnavailableException e) {
                throw e;
            } catch (CancelledException e) {
                throw e;
            } catch (Exception e) {
                NetTracer.logException(e);
                try {
                    Thread.sleep(NetChecker.getFailWaitTime());
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                } finally {
                    if (cancelToken != null && cancelToken.isCancelled()) {
                        throw new CancelledException();
                    }
                }
            }
        }
        // normalRetryVisit and sameIpRetryVisit catch this and make one last plain send.
        throw new IOException("doDnsVisit TextPayload = null");
    }

    // Rethrows any throwable unchanged, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
