package com.tencent.qqbus.abus.main.plugin;

import android.content.Context;

/**
 * <pre>
 * 插件挂载点，可以执行自定义 start和stop
 * </pre>
 *
 */
public interface Plugin {
	/**
	 * 启动插件.
	 *
	 * @param context the context
	 * @return 启动成功返回true，否则返回false.
	 */
	public boolean start(Context context);

	/**
	 * 停止插件.
	 *
	 * @return 停止成功返回true，否则返回false.
	 */
	public boolean stop();
}
