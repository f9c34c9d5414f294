/*
 * Holds one application Context in a static field; each setContext call replaces the stored value.
 */
package com.tencent.common.data.route.format;

import android.content.Context;

/**
 * ApplicationContext容器
 *
 */
public class ContextHolder {
	private static Context appContext = null;

	/**
	 * 设置Context环境
	 * @param context
	 */
	public static void setContext(Context context) {
		appContext = context;
	}
}
