/*
 * A single shared BroadcastReceiver that forwards every broadcast it receives to the
 * EventListeners added to it. register() builds three filters and registers each one with both
 * LocalBroadcastManager and the application context. The first filter holds media mount and eject
 * actions limited to the file scheme, the second holds app and system actions and is not exported,
 * and the third holds one action and is exported. onReceive passes each Intent to the shared
 * EventDispatcher with event code 0, so only the Intent tells one event from another. Callers get
 * the receiver through getInstance, add listeners and call register.
 */
package com.tencent.qqbus.abus.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.location.EventDispatcher;
import com.tencent.common.location.EventListener;
import com.tencent.qqbus.abus.QQBusApplication;

public class QQBusReceiver extends BroadcastReceiver {
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static QQBusReceiver instance = null;

	/**
	 * One dispatcher serves every listener, so an event delivered by any filter or registration
	 * path reaches all of them.
	 */
	private EventDispatcher dispatcher = new EventDispatcher();

	private QQBusReceiver() {
	}

	/**
	 * 注册广播接收器
	 */
	public void register() {
		// SD卡变化的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file: data URI, and a filter without this scheme would not
		// match them.
		filter.addDataScheme("file");
		LocalBroadcastManager.getInstance(QQBusApplication.getAppContext()).registerReceiver(this, filter);
		// System broadcasts never reach a LocalBroadcastManager receiver: register with the context too.
		QQBusApplication.getAppContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);

		String action[] = {
				"com.tencent.mm.plugin.openapi.Intent.ACTION_BACK_SOSOMAP",
				ConnectivityManager.CONNECTIVITY_ACTION,
				"ACTION_FAVOR_LINES_SYNC_OK", "ACTION_FAVOR_CLEAR_NEW_TAG",
				"ACTION_SELECT_CITY_CHANGE", "ACTION_APP_CHECKER_OK", 
				"ACTION_USER_ACCOUNT_CHANGE", "ACTION_USER_FAVOR_LINE_CHANGE",
				"ACTION_GPS_LOCATE_OK", "ACTION_PUSH_MESSAGE_TO_TITLE_BAR",
				// 屏幕被打开的广播
				Intent.ACTION_SCREEN_ON,
				// 每分钟更新的时间广播
				Intent.ACTION_TIME_TICK,
				// 广播被查询到的实时信息
				"ACTION_BUSLINE_RTINFO_UPDATED",
				"ACTION_SELECT_CITY_CHANGE_AFTER_LAUNCH"
				};
		filter = new IntentFilter();
		// Starts at index 1 because action[0] gets its own filter below, which keeps it the only
		// exported action.
		for (int i = 1; i < action.length; i++) {
			filter.addAction(action[i]);
		}
		LocalBroadcastManager.getInstance(QQBusApplication.getAppContext()).registerReceiver(
				this, filter);
		QQBusApplication.getAppContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		// The first action is sent by another app, so only it stays exported.
		filter = new IntentFilter(action[0]);
		LocalBroadcastManager.getInstance(QQBusApplication.getAppContext()).registerReceiver(
				this, filter);
		QQBusApplication.getAppContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
	}

	public static QQBusReceiver getInstance() {
		// Built on the first call; every later call returns the same receiver, so registrations
		// and listeners are shared.
		if (instance == null) {
			instance = new QQBusReceiver();
		}
		return instance;
	}

	public void addListener(EventListener listener) {
		dispatcher.addListener(listener);
	}

	public void removeListener(EventListener listener) {
		dispatcher.removeListener(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The event code is always 0, and the Intent is passed on unchanged.
		dispatcher.onEvent(0, intent);
	}
}
