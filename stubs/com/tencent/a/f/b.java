package com.tencent.a.f;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the stats SDK's (obfuscated) reporting entry point. Nothing is uploaded: each
 * accepted event is logged under the tag "StatsSdk" and kept in {@link #events} for this process.
 * An event sent "once a day" is accepted only the first time on a calendar day.
 */
public class b {

	/** Ids of the accepted events, in order. */
	public static final List<String> events = new ArrayList<String>();

	private static final Map<String, Integer> lastDay = new HashMap<String, Integer>();
	private static boolean enabled = true;

	/** Debug mode and a second SDK switch; only logged. */
	public static void a(boolean debug, boolean x) {
		Log.d("StatsSdk", "debug=" + debug + " " + x);
	}

	public static void a(Context context) {
		Log.d("StatsSdk", "init " + context.getPackageName());
	}

	/** Channel of this build. */
	public static void b(String channel) {
		Log.d("StatsSdk", "channel=" + channel);
	}

	/** Id of the user or device the events belong to. */
	public static void a(String userId) {
		Log.d("StatsSdk", "user=" + userId);
	}

	/** Turns reporting on or off. */
	public static void a(boolean enable) {
		enabled = enable;
	}

	public static synchronized boolean a(String eventId, boolean ok, long elapse, long size, Map params, boolean onceADay) {
		if (!enabled) {
			return false;
		}
		int today = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (onceADay) {
			Integer day = lastDay.get(eventId);
			if (day != null && day.intValue() == today) {
				return false;
			}
		}
		lastDay.put(eventId, today);
		events.add(eventId);
		Log.d("StatsSdk", eventId + " ok=" + ok + " " + params);
		return true;
	}

	public static synchronized boolean a(String eventId, boolean ok, long elapse, long size, boolean x, a[] counters) {
		if (!enabled) {
			return false;
		}
		events.add(eventId);
		Log.d("StatsSdk", eventId + " ok=" + ok + " " + java.util.Arrays.toString(counters));
		return true;
	}
}
