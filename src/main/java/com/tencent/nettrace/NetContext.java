/*
 * Process-wide front for a ContextProvider. init stores the provider and starts a
 * NetContextInitThread. The static getters delegate to the provider, so calling any of them before
 * init throws a NullPointerException. It also answers connectivity questions from
 * ConnectivityManager, catching exceptions and returning false or "unknown", and keeps a running
 * count of received bytes.
 */
package com.tencent.nettrace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.b.http.HttpUrl;
import com.tencent.b.serverlist.NetworkOperator;
import com.tencent.b.serverlist.ServerListManager;
import com.tencent.util.StringUtil;

import java.io.File;

public class NetContext {
	
	private static NetContext instance = null;
	private static ContextProvider provider = null;

	public static NetContext getInstance() {
		if (instance == null) {
			instance = new NetContext();
		}
		return instance;
	}

	private NetContext() {
	}

	/**
	 * The provider is static, so a second init replaces it for every caller and starts another
	 * init thread.
	 */
	public void init(ContextProvider c) {
		provider = c;
		new NetContextInitThread(this).start();
	}
	
	public static boolean isInitialized() {
		return provider != null;
	}

	public static Context getContext() {
		return provider.getContext();
	}

	public static File getDir(String name) {
		return provider.getDir(name);
	}
	
	public static String getAppId() {
		return provider.getAppId();
	}
	
	public static String getChannelId() {
		return provider.getChannelId();
	}

	public static void setTimeoutScale(float timeoutScale) {
		provider.setTimeoutScale(timeoutScale);
	}

	public static void recordEvent(String msg) {
		provider.recordEvent(msg);
	}

	public static void reportError(String msg) {
		provider.reportError(msg);
	}

	private static long recvBytes = 0;

	/**
	 * Counts the response bytes received by all requests of the process.
	 */
	public static synchronized void addRecvBytes(int n) {
		// Synchronized on the class so that concurrent adds are not lost.
		recvBytes += n;
	}
	
	public static boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// The active network decides if one exists; otherwise any available network counts.
			// Any exception, including one from a missing provider, returns false.
			if (activeNetworkInfo != null) {
				isAvailable = activeNetworkInfo.isAvailable();
			} else {
				NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
				for (NetworkInfo info : infos) {
					if (info.isAvailable()) {
						isAvailable = true;
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return isAvailable;
	}

	public static boolean isWifi() {
		boolean isWifi = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null
					&& activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;
			}
		} catch (Exception e) {
		}
		return isWifi;
	}

	public static boolean isProxyPreferred(boolean allowProxy) {
		// A proxy is preferred only off wifi, only when the caller allows it, and only when the
		// system reports a non-empty default proxy host.
		return !isWifi() && allowProxy
				&& !StringUtil.isEmpty(android.net.Proxy.getDefaultHost());
	}

	public static String getNetworkType() {
		String result = "unknown";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// Returns "wifi", the lowercased extra info of the active network, or "unknown". With
			// no active network, the NullPointerException from getType is caught and "unknown" is
			// returned.
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				result = "wifi";
			} else {
				String extraInfo = activeNetworkInfo.getExtraInfo();
				if (StringUtil.isEmpty(extraInfo)) {
					result = "unknown";
				} else {
					extraInfo = extraInfo.toLowerCase();
					result = extraInfo;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean canVisitIp(String ipUrl) {
		boolean canVisit = false;
		// Only off wifi, without a preferred proxy, and with a known operator is the URL's host
		// checked against the server list. Every other path, including a URL that fails to parse,
		// returns false.
		if (isWifi()) {
			NetTracer.log("isCanIpVisit", "is wifi");
		} else if (isProxyPreferred(true)) {
			NetTracer.log("isCanIpVisit", "isPorxyPrefer");
		} else if (NetworkOperator.getOperatorType() == 0) {
			NetTracer.log("isCanIpVisit", "NETWORK_OPERATOR_UNKOWN");
		} else {
			try {
				HttpUrl url = new HttpUrl(ipUrl);
				String host = url.getHost();
				canVisit = ServerListManager.getInstance().hasServer(host);
			} catch (Exception e) {
				e.printStackTrace();
				NetTracer.log("isCanIpVisit", "fail to get dnsIpList");
			}
		}
		return canVisit;
	}

	public static boolean isWapResponse(String accept) {
		return accept != null && accept.contains("vnd.wap.wml");
	}
}
