/*
 * Singleton that keeps the server list current: register installs a ServerListRefresher as the
 * operator listener and reads the operator. Each type change first loads the stored list, only
 * once per instance, then starts a ServerListFetcher. The fetcher's result is inflated, parsed,
 * checked against the current operator, handed to the cache and saved to the database. Lookups
 * delegate to the cache. The serverList field is written by the load path and onResult, which can
 * run on different threads.
 */
package com.tencent.b.serverlist;

import com.tencent.nettrace.NetTracer;
import com.tencent.util.InflateUtil;
import com.tencent.util.StringUtil;
import com.tencent.dns.model.DnsBatch;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerListManager {
  private static ServerListManager instance;

  /**
   * Database key number, so the stored row is "sosomap2".
   */
  private final int contentKey = 2;

  /**
   * Last accepted batch; its batch number is sent as "ba", or 0 when none is held.
   */
  private DnsBatch serverList;

  private OperatorChangeListener listener;
  /**
   * Set on the first load attempt even if nothing is found, so the database is read at most once.
   */
  private boolean loaded;
  private ServerListCache cache = new ServerListCache();

  private ServerListManager() {
    listener = new ServerListRefresher(this);
  }

  public static ServerListManager getInstance() {
    if (instance == null) {
      instance = new ServerListManager();
    }
    return instance;
  }

  /**
   * The operator must be read after the listener is set, or a change found by this first read
   * would go unreported.
   */
  public void register() {
    NetworkOperator.getInstance().setListener(listener);
    NetworkOperator.getInstance().readNetworkOperatorType();
  }

  public void requestServerList() {
    int operatorType = NetworkOperator.getOperatorType();
    // Type 0 means no known operator, and no request is made; e.g. type 2 with no list gives
    // "...?fm=1&fv=2&op=2&ba=0".
    if (operatorType != 0) {
      int base = serverList == null ? 0 : serverList.batch;
      String server = "http://serverlist.example/server_list";
      String params = "?fm=1&fv=2&op=" + operatorType + "&ba=" + base;
      String url = server + params;
      String userAgent = "Example Client";
      ServerListFetcher fetcher = new ServerListFetcher(this, url, userAgent);
      fetcher.start();
    }
  }

  public LinkedList getBackupUrls(String dnsName) {
    return this.cache.getBackupUrls(dnsName);
  }

  public String getServer(String dnsName) {
    return this.cache.getServer(dnsName);
  }

  public LinkedList getUrls(String dnsName) {
    return this.cache.getUrls(dnsName);
  }

  public boolean hasServer(String dnsName) {
    return this.cache.hasServer(dnsName);
  }

  /**
   * A failed fetch, unparsable body or batch for another operator leaves the current list and
   * cache untouched.
   */
  public void onResult(boolean success, byte[] responseBytes, String charset) {
    if (success) {
      DnsBatch downloaded = parseServerList(responseBytes, charset);
      if (downloaded != null) {
        if (downloaded.operator != NetworkOperator.getOperatorType()) {
          NetTracer.log("ServerListManager", "onResult: downloaded network operator is wrong");
          return;
        }
        if (downloaded != null) {
          serverList = downloaded;
          this.cache.setServerList(serverList);
          saveToDatabase();
        }
      }
    }
  }

  /**
   * The body is inflated and decoded with the given charset, and a batch is returned only when
   * result_type is 0 and update is non-zero; any exception, including a null charset, yields null.
   */
  private DnsBatch parseServerList(byte[] responseBytes, String charset) {
    DnsBatch serverList = null;
    try {
      if ((responseBytes == null) || (responseBytes.length == 0)) {
        return null;
      }

      byte[] buff = InflateUtil.inflate(responseBytes);
      if ((buff == null) || (buff.length == 0)) {
        return null;
      }

      String jsonString = new String(buff, charset);
      NetTracer.log("ServerListManager", "parseServerList:" + jsonString);
      JSONObject jsonObject = new JSONObject(jsonString);
      boolean success = jsonObject.getInt("result_type") == 0;
      boolean updated = success && jsonObject.getInt("update") != 0;
      if ((success) && (updated)) {
        serverList = DnsBatch.fromJson(jsonObject);
      }
    } catch (Exception ex) {
      NetTracer.log("ServerListManager", "onResult Exception");
      ex.printStackTrace();
    }
    return serverList;
  }

  private synchronized void saveToDatabase() {
    try {
      String jsonContent = serverList.toJson().toString();
      // Content over 8000 characters is not saved, though the cache already holds it.
      if (jsonContent.length() > 8000) {
        NetTracer.log("ServerListManager", "saveServerList: database overflow");
        return;
      }
      // Deleting before inserting keeps one row for getContent; if the insert then fails, the
      // table is left empty.
      if (!ServerListDb.deleteAll()) {
        NetTracer.log("ServerListManager", "saveServerList: failure to delete content");
        return;
      }
      if (!ServerListDb.insertContent(contentKey, jsonContent)) {
        NetTracer.log("ServerListManager", "saveServerList: failure to insert content");
        return;
      }
    } catch (JSONException e) {
      NetTracer.log("ServerListManager", "saveServerList: JSONException");
      e.printStackTrace();
    }
  }

  synchronized final void loadFromDatabase() {
    if (loaded == true) {
      return;
    } else {
      loaded = true;
    }

    String jsonContent = ServerListDb.getContent(contentKey);
    if (StringUtil.isEmpty(jsonContent)) {
      NetTracer.log("ServerListManager", "loadServerList: there is no content");
      return;
    }

    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(jsonContent);
      DnsBatch downloaded = DnsBatch.fromJson(jsonObject);
      // A stored batch for another operator is ignored, and because loaded is already set it is
      // not reread later.
      if (downloaded.operator == NetworkOperator.getOperatorType()) {
        serverList = downloaded;
        this.cache.setServerList(serverList);
      }
    } catch (JSONException e) {
      NetTracer.logException(e);
      NetTracer.log("ServerListManager", "loadServerList: JSONException");
    }
  }
}
