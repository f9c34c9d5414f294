/*
 * Maps the active network to an integer code: 0 when the context is uninitialised or no network is
 * available, 5 for Wi-Fi, and for mobile networks a code chosen by the APN name.
 */
package com.tencent.nettrace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.util.StringUtil;

public class NetTypeResolver {

	public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	public static int getNetType() {
		int netType = 0;
		if (!NetContext.isInitialized()) {
			NetTracer.log("sendAsynGetRequest", "net isn't initialized!");
			return netType;
		}

		ConnectivityManager cm = (ConnectivityManager) NetContext.getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return 0;
		}

		int cmType = info.getType();
		if (cmType == ConnectivityManager.TYPE_WIFI) {
			NetTracer.log("getNetType", "network apn is wifi");
			netType = 5;
		} else if (cmType != ConnectivityManager.TYPE_MOBILE) {
			NetTracer.log("getNetType", "network apn is unknown");
			netType = 6;
		} else {
			// The APN name is compared case-insensitively: cmwap gives 1, uniwap 2, 3gwap 3 and
			// ctwap 4. An empty or other name gives 6, as does any network type other than Wi-Fi
			// and mobile.
			String extraInfo = info.getExtraInfo();
			if (StringUtil.isEmpty(extraInfo)) {
				netType = 6;
				NetTracer.log("getNetType", "network apn is unknown");
			} else if (extraInfo.equalsIgnoreCase("cmwap")) {
				netType = 1;
				NetTracer.log("getNetType", "network apn is cmwap");
			} else if (extraInfo.equalsIgnoreCase("3gwap")) {
				netType = 3;
				NetTracer.log("getNetType", "network apn is 3gwap");
			} else if (extraInfo.equalsIgnoreCase("uniwap")) {
				netType = 2;
				NetTracer.log("getNetType", "network apn is uniwap");
			} else if (extraInfo.equalsIgnoreCase("ctwap")) {
				netType = 4;
			} else {
				netType = 6;
			}
		}
		return netType;
	}

}
