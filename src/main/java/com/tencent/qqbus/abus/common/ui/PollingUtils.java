/*
 * Starts and stops a repeating AlarmManager alarm that launches a service given by class and
 * action.
 */
package com.tencent.qqbus.abus.common.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.common.util.Logger;

public class PollingUtils {

	//开启轮询服务
	@SuppressWarnings("rawtypes")
	public static void startPolling(Context context, int seconds,
                                    Class cls, String action) {
		Logger.info("jdoe", "PollingUtils::startPollingService");
		//获取AlarmManager的系统服务
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		//包装需要执行Service的Intent
		Intent intent = new Intent(context, cls);
		// Request code 0, the component class and the action identify the PendingIntent, so
		// stopPolling must use the same three to cancel it. FLAG_UPDATE_CURRENT reuses an existing
		// matching one.
		intent.setAction(action);
        // The alarm set below first fires at once, since its trigger time is the current elapsed
        // time, then repeats every seconds × 1000 ms on the elapsed-realtime clock, which does not
        // wake the device. The product is computed as an int, so more than 2147483 seconds
        // overflows.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //触发服务的起始时间
        long triggerAtTime = SystemClock.elapsedRealtime();
        
        //使用ELAPSED_REALTIME模式
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, pendingIntent);
	}
	
	@SuppressWarnings("rawtypes")
	public static void stopPolling(Context context, Class cls, String action){
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Rebuilds the same intent and request code as startPolling so that cancel matches the
		// alarm it set; a different class or action cancels nothing.
		PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		alarmManager.cancel(sender);
	}
}
