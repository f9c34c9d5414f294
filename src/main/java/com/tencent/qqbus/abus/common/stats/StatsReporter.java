/*
 * Turns LogEvent occurrences into calls to b and into log lines tagged "stats_report". Public
 * methods build a String map from alternating key and value arguments and send it through b. The
 * final flag of that call is false for report and true for the first-today path, and each send is
 * logged as "id:description{k=v;}". reportOnceDaily adds a per-event day guard: it keeps the time
 * of the last accepted report in ImageCacheManager under the event id and skips the event while
 * that time falls on the current day.
 */
package com.tencent.qqbus.abus.common.stats;

import com.tencent.a.f.a;
import com.tencent.a.f.b;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.util.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatsReporter {
	private static String toParamString(Map params) {
		// An empty map gives "", so the log line is just id:description; otherwise {line=5}
		// becomes "{line=5;}" with entries in HashMap order. Keys and values must be Strings, or
		// the casts throw.
		if (params.size() == 0) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder("{");
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				builder.append((String) entry.getKey()).append("=").append(
						(String) entry.getValue()).append(";");
			}
			return builder.append("}").toString();
		}
	}

	public static boolean reportIfFirstToday(LogEvent logEvent, String... params) {
		return sendReportIfFirstToday(logEvent, toMap(params));
	}

	public static void reportCount(LogEvent logEvent) {
		logEvent(logEvent, new HashMap());
		// Sends a single ("count", 1L) entry instead of the string map; the log line carries no
		// parameters.
		a counts = new a("count", 1L);

		b.a(logEvent.getId(), true, -1L, -1L, false, new a[] { counts });
	}

	public static void report(LogEvent logEvent, String... params) {
		sendReport(logEvent, toMap(params));
	}

	private static HashMap toMap(String... params) {
		HashMap map = new HashMap();
		if (params != null) {
			// Pairs the arguments as key then value, so ("from","a","to","b") gives {from=a,
			// to=b}. An odd last argument is dropped, a repeated key keeps its last value, and
			// null gives an empty map.
			for (int i = 0; i < params.length / 2; i++) {
				map.put(params[(i * 2)], params[(i * 2 + 1)]);
			}
		}
		return map;
	}

	private static void sendReport(LogEvent logEvent, HashMap params) {
		logEvent(logEvent, params);
		b.a(logEvent.getId(), true, -1L, -1L, params, false);
	}

	private static boolean sendReportIfFirstToday(LogEvent logEvent,
			HashMap params) {
		// Unlike sendReport, this logs only when the call returns true, and it hands that result
		// back to the caller.
		boolean ok = b.a(logEvent.getId(), true, -1L, -1L, params,
				true);
		if (ok) {
			logEvent(logEvent, params);
		}
		return ok;
	}

	private static void logEvent(LogEvent logEvent, HashMap params) {
		String paramString = toParamString(params);
		// 同时加上事件id和描述
		String content = logEvent.getDescription();
		// Logs the id and description together so the log line can be matched to its event.
		Logger.info("stats_report", logEvent.getId() + ":" + content + paramString);
	}

	/**
	 * 每天仅上报一次的统计
	 */
	public static void reportOnceDaily(LogEvent logEvent, String... extraParams) {
		// There are two guards: the stored day check, then the result of reportIfFirstToday. The
		// timestamp is stored only when both pass, so a send that returns false is tried again on
		// the next call the same day.
		if (isNewDay(logEvent)) {
			if (reportIfFirstToday(logEvent, extraParams)) {
				Logger.info("stats_report", "当天初次上报"+logEvent.getId()+" "+logEvent.getDescription());
				ImageCacheManager.getInstance().put(logEvent.getId(), Long.valueOf(System.currentTimeMillis()));
			}
		} else {
			Logger.info("stats_report", "当天已上报过"+logEvent.getId()+" "+logEvent.getDescription());
		}
	}
	
	/**
	 * 当天首次上报的统计; 返回值同reportIfFirstToday
	 */
	public static boolean isFirstToday(LogEvent logEvent) {
		// Passes no extra parameters, so the event is still sent, with an empty map, and the
		// result is whatever reportIfFirstToday returns.
		return reportIfFirstToday(logEvent);
	}

	private static boolean isNewDay(LogEvent logEvent) {
		String key = logEvent.getId(); 
		boolean isFirstToday = true;
		// No stored time counts as a new day; a stored value must be a Long, or the cast throws.
		Object obj = ImageCacheManager.getInstance().get(key);
		if (obj != null) {
			long time = (Long) obj;
			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(time);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(System.currentTimeMillis());
			// True when the stored year is earlier, or else when the stored day of year is
			// earlier. For example, a stored day of 40 with today as day 41 gives true, and both
			// on day 41 gives false.
			if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR) ||
                    cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR)) {
				isFirstToday = true;
			} else {
				isFirstToday = false;
			}
		}
		return isFirstToday;
	}
}
