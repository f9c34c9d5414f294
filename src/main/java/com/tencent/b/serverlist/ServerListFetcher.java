/*
 * Background thread that performs one HTTP GET and passes the response bytes and charset to the
 * manager's onResult. A failed request is reported as success false with null data. Exceptions
 * from the callback are also swallowed, so the thread always ends quietly.
 */
package com.tencent.b.serverlist;

import com.tencent.nettrace.HttpClient;
import com.tencent.nettrace.TextPayload;

class ServerListFetcher extends Thread {
  private String url;
  final ServerListManager manager;
  private byte[] responseBytes;
  private String charset;
  private String userAgent;

  public ServerListFetcher(ServerListManager manager, String url, String userAgent) {
    this.manager = manager;
    this.url = url;
    this.userAgent = userAgent;
  }

  @Override
  public void run() {
    boolean success = false;
    try {
      TextPayload payload = HttpClient.get(url, userAgent);
      responseBytes = payload.data;
      charset = payload.charset;
      success = true;
    } catch (Exception e) {
    }
    try {
      // onResult runs on this worker thread, not the caller's.
      manager.onResult(success, responseBytes, charset);
    } catch (Throwable t) {
    }
  }
}
