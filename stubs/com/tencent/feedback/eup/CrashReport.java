package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report SDK. Nothing is collected or uploaded; the calls are logged.
 */
public class CrashReport {

	public static void a(Context context, Object x, Object y, boolean enable, CrashStrategyBean strategy) {
		Log.d("CrashSdk", "init enable=" + enable);
	}

	public static void a(Context context, String tombDir, boolean enable) {
		Log.d("CrashSdk", "native crash dir " + tombDir + " enable=" + enable);
	}
}
