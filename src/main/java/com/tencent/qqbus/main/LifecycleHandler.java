/*
 * Tracks whether the app is visible from activity lifecycle callbacks. onActivityStarted and
 * onActivityStopped bump their counters and call updateVisibility, which treats the app as visible
 * while more activities are started than stopped. It notifies the listener only when that state
 * flips. Resume and pause counts are only logged. Because the platform starts the next activity
 * before stopping the previous one, switching screens keeps the count positive and fires nothing.
 * It receives these calls only once registered with the Application.
 */
package com.tencent.qqbus.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.common.util.Logger;

/**
 * 用于判断程序是处于前台可见还是后台不可见
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
	private int resumeCount;
	private int pauseCount;
	private int startCount;
	private int stopCount;
	/**
	 * Starts true, so the first activity start fires no onForeground; only a later return from
	 * background does.
	 */
	private boolean visible = true;
	private ForegroundListener listener;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		++resumeCount;
		Logger.info("MyLifecycleHandler", "on resume, application is in foreground: " + (resumeCount > pauseCount));
	}

	@Override
	public void onActivityPaused(Activity activity) {
		++pauseCount;
		Logger.info("MyLifecycleHandler", "onpause, application is in foreground: " + (resumeCount > pauseCount));
	}

	@Override
	public void onActivityStopped(Activity activity) {
		++stopCount;
		Logger.info("MyLifecycleHandler", "onstop, application is visible: " + (startCount > stopCount));
		updateVisibility();
	}

	@Override
	public void onActivityStarted(Activity activity) {
		++startCount;
		Logger.info("MyLifecycleHandler", "onstart, application is visible: " + (startCount > stopCount));
		updateVisibility();
	}

	private boolean isVisible() {
		return startCount > stopCount;
	}

	/**
	 * 更新程序的可见与不可见状态,如果有改变,通知监听者
	 */
	private void updateVisibility() {
		// Example as (started, stopped): A started (1,0), B started (2,0), A stopped (2,1) stays
		// visible; B stopped (2,2) flips to invisible and calls onBackground once.
		boolean shouldVisible = isVisible();
		if (shouldVisible != visible) {
			visible = shouldVisible;
			if (visible) {
				if (listener != null) {
					listener.onForeground();
				}
			} else {
				if (listener != null) {
					listener.onBackground();
				}
			}
		}
	}

	/**
	 * 设置程序从后台回到前台和从前台退到后台的监听器
	 */
	public void setListener(ForegroundListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

}
