/*
 * Sets up statistics and crash reporting at startup, and exposes the distribution channel and the
 * app version name. init must run first because it stores the context that getChannel reads assets
 * through. It then passes the debug flag, the channel and a device identifier to b, and sets up
 * CrashReport with the strategy from buildCrashStrategy. The channel is read from the channel.ini
 * asset and cached in a static field that getChannel and isTestChannel share.
 */
package com.tencent.qqbus.abus.common.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.a.f.b;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.StreamUtils;
import com.tencent.common.util.base.StringUtils;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;

import java.io.InputStream;

public class StatsManager {

	private static final boolean debug = Logger.enabled;
	/**
	 * Stays null until channel.ini has been read successfully, so a failed read is tried again on
	 * the next getChannel call.
	 */
	private static String channel = null;
	private static long startTime = Long.MAX_VALUE;

	private static Context appContext;

	public static String getChannel() {
		if (channel == null) {
			try {
				// Before init sets appContext this throws a NullPointerException, which the empty
				// catch absorbs, so getChannel returns null.
				InputStream is = appContext.getAssets().open("channel.ini");
				byte[] buffer = StreamUtils.readBytes(is);
				is.close();
				String content = new String(buffer).trim();
				// Keeps the text after the first '=', trimmed, so "channel = 1001" gives "1001";
				// with no '=' indexOf returns -1 and the whole content is kept.
				channel = content.trim()
						.substring(content.indexOf("=") + 1).trim();
			} catch (Exception e) {
			}
		}
		return channel;
	}
	
	public static boolean isTestChannel() {
		// Reads the cached field without calling getChannel, so it returns false until the channel
		// has been loaded, and true only when the channel is exactly "0".
		return !StringUtils.isEmpty(channel) && StringUtils.isEqual(channel, "0");
	}

	public static void init(Context context) {
		startTime = System.currentTimeMillis();
		appContext = context;

		// 通用统计初始化
		if (debug) {
			b.a(true, false);
		} else {
			b.a(false, false);
		}
		b.a(context);

		// Fills the static field before it is passed to b; it can still be null if channel.ini
		// could not be read.
		getChannel();
		b.b(channel);

		String imei = DeviceInfo.getDeviceIdentifier();
		// Uses DeviceInfo.getDeviceId2 instead when StringUtils.isEmpty reports the main
		// identifier as empty.
		if (!StringUtils.isEmpty(imei)) {
			b.a(imei);
		} else {
			b.a(DeviceInfo.getDeviceId2());
		}

		b.a(true);

		CrashReport.a(context, null, null, true,
				buildCrashStrategy());
		// A private app directory named "tomb" (mode 0); any exception from the second CrashReport
		// call is ignored so that init still finishes.
		String path = context.getDir("tomb", 0).getAbsolutePath();
		try {
			CrashReport.a(context, path, true);
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the fixed crash strategy that init hands to CrashReport; a new bean is made on each
	 * call.
	 */
	private static CrashStrategyBean buildCrashStrategy() {
		CrashStrategyBean crashbean = new CrashStrategyBean();
		crashbean.a(false);
		crashbean.d(true);
		crashbean.f(3000);
		crashbean.a(10);
		crashbean.c(5);
		crashbean.b(20);
		crashbean.e(10);
		crashbean.a("eup");
		return crashbean;
	}

	public static String getVersionName(Context ctx) {
		// Stays "" when the package lookup fails; the exception is only printed.
		String version = "";
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
