package com.tencent.qqbus.abus.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DialogUtils {
	/**
	 * A system alert dialog needs the overlay permission, and an Activity that is finishing
	 * cannot show one either.
	 */
	public static boolean canShowDialog(Context context) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(context);
		}
		return true;
	}
}
