package com.tencent.common.net;

import com.tencent.b.http.CancelToken;
import com.tencent.b.http.HttpImplement;
import com.tencent.common.task.BackgroundTask;
import com.tencent.net.HeaderProperty;
import com.tencent.nettrace.NetUnavailableException;
import com.tencent.nettrace.TextPayload;

/**
 * Base of the app's HTTP requests: request() runs one GET on a pool thread, parseResponse turns
 * the body into a TaskResult on that thread, and onResult receives its code and data on the main
 * thread. A cancelled request delivers nothing.
 */
public class ResultCallback {

    /** One token per request: a CancelToken keeps its cancelled flag for good. */
    private volatile CancelToken token;

    public ResultCallback() {
        super();
    }

    /**
     * flag true retries with the normal strategy, false makes a single attempt.
     */
    public void request(final String url, final String userAgent, final boolean flag) {
        final CancelToken requestToken = new CancelToken();
        token = requestToken;
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                HeaderProperty header = new HeaderProperty();
                header.getHeaders().put("User-Agent", userAgent);
                try {
                    TextPayload payload = HttpImplement.doRequest(true, url, null, flag ? 3 : 0, header, requestToken);
                    return parseResponse(true, payload.data, payload.charset);
                } catch (Exception e) {
                    // The transport rethrows its IOExceptions undeclared, so all are caught here.
                    if (requestToken.isCancelled()) {
                        return null;
                    }
                    if (e instanceof NetUnavailableException) {
                        NetworkMonitor.onUnavailable();
                    }
                    return parseResponse(false, null, null);
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (requestToken.isCancelled()) {
                    return;
                }
                TaskResult taskResult = (TaskResult) result;
                if (taskResult == null) {
                    onResult(1, null);
                } else {
                    onResult(taskResult.code, taskResult.data);
                }
            }
        }.execute();
    }

    /**
     * Stops the running request; its result is dropped.
     */
    public void cancel() {
        CancelToken current = token;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCancelled() {
        CancelToken current = token;
        return current != null && current.isCancelled();
    }

    /**
     * Clears the cancelled state before the object is used for a new request.
     */
    public void reset() {
        token = null;
    }

    /**
     * Runs on the worker thread. The default result carries the raw body as a TextPayload, code 0
     * on success and 1 on failure.
     */
    public TaskResult parseResponse(boolean success, byte[] body, String charset) {
        TextPayload payload = null;
        if (success) {
            payload = new TextPayload();
            payload.data = body;
            if (charset != null) {
                payload.charset = charset;
            }
        }
        return new TaskResult(this, success ? 0 : 1, payload);
    }

    /**
     * Runs on the main thread with the code and data of the parsed result.
     */
    public void onResult(int code, Object data) {
    }
}
