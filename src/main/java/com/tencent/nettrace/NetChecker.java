/*
 * Adapts connect timeouts, read timeouts and retry counts to measured network behaviour. Each
 * request thread gets a ConnectRecord in the shared threadRecords list. Callers start a request
 * with startRequest or bindRequest, then call endDns, endConnect, startRecv and endRecv. Each of
 * those phase calls measures the time since the record's startTime and then resets startTime, so
 * the phases chain. The phase times feed static current/max/min/average figures and speed figures.
 * failCount rises on non-cancelled failures and falls after fast receives. The getters combine
 * these figures with the baselines from initNetParams and the live connectivity state.
 */
package com.tencent.nettrace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.b.http.ConnectionWrapper;
import com.tencent.b.serverlist.NetworkOperator;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NetChecker {

	// dns timeout相关
	private static long dnsCurrTime = 0;
	/**
	 * The maximum is the largest value seen, the minimum treats 0 as "not yet measured", and the
	 * average covers every record in the list with a positive dns time.
	 */
	private static long dnsMaxTime = 0;
	private static long dnsMinTime = 0;
	private static long dnsAvgTime = 0;
	// connect timeout相关
	private static long connectCurrTime = 0;
	/**
	 * Same scheme as the dns figures; endConnect feeds these and getConnectTimeout reads them.
	 */
	private static long connectMaxTime = 0;
	private static long connectMinTime = 0;
	private static long connectAvgTime = 0;
	// recv timeout相关
	private static long recvCurrTime = 0;
	/**
	 * Same scheme again; startRecv feeds these from the time to first read, and getReadTimeout
	 * reads them.
	 */
	private static long recvMaxTime = 0;
	private static long recvMinTime = 0;
	private static long recvAvgTime = 0;
	// speed相关
	private static int speedCurr = 0;
	/**
	 * Bytes per second, counting the size passed to endRecv as bytes; getRetryTimes compares these
	 * figures against thresholds.
	 */
	private static int speedMax = 0;
	private static int speedMin = 0;
	private static int speedAvg = 0;
	// 至少都要总共超时一次才会设置为1
	private static int failCount = 0;
	// connect timeout设置
	private static int connectTimeout = 10000;
	/**
	 * connectTimeoutMax is the cap; connectStep is both the floor and the amount added for each
	 * outstanding failure. The static block immediately overwrites all of these through
	 * initNetParams.
	 */
	private static int connectTimeoutMax = 15000;
	private static int connectStep = 5000;
	// read timeout设置
	private static int readTimeout = 20000;
	private static int readTimeoutMax = 25000;
	private static int readStep = 15000;
	// 重试次数的基础值
	private static int retryTimes = 1;
	// 最大的重试次数, 适配网络最差情况
	private static int maxRetryTimes = 3;
	/**
	 * Holds the ConnectRecords; every scan and change synchronizes on the list itself.
	 */
	private static ArrayList threadRecords = new ArrayList();
	private static boolean connected = false;
	private static int networkType = -1;
	static {
		// initNetParams calls NetContext.getContext(), so NetContext must already be initialized
		// with a provider the first time this class is touched; otherwise class initialization
		// fails with a NullPointerException.
		initNetParams();
	}

	/**
	 * Resets the baselines: 12s/20s/8s for connect timeout/cap/step, 20s/25s/15s for read, 1 base
	 * retry and at most 3. When the active network is connected, is mobile, and passes the
	 * operator check in NetworkOperator, it raises them to 15s/25s/10s, 25s/35s/15s, 2 retries and
	 * at most 4.
	 */
	public static void initNetParams() {
		NetTracer.log("NetChecker", "initNetParam");
		connectTimeout = 12000;
		connectTimeoutMax = 20000;
		connectStep = 8000;
		// read timeout设置
		readTimeout = 20000;
		readTimeoutMax = 25000;
		readStep = 15000;
		// 重试次数的基础值
		retryTimes = 1;
		// 最大的重试次数, 适配网络最差情况
		maxRetryTimes = 3;

		ConnectivityManager manager = (ConnectivityManager) NetContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				connected = true;
				networkType = networkInfo.getType();
				if (networkType == ConnectivityManager.TYPE_MOBILE
						&& NetworkOperator.isChinaMobile()) {
					connectTimeout = 15000;
					connectTimeoutMax = 25000;
					connectStep = 10000;
					// read timeout设置
					readTimeout = 25000;
					readTimeoutMax = 35000;
					readStep = 15000;
					// 重试次数的基础值
					retryTimes = 2;
					// 最大的重试次数, 适配网络最差情况
					maxRetryTimes = 4;
				}
			}
		}
	}

	/**
	 * if fail, need wait with linear increasing
	 */
	public static long getFailWaitTime() {
		// Linear backoff capped at ten seconds: failCount 0 gives 1000 ms, 4 gives 5000 ms, and 9
		// or more gives 10000 ms.
		long waitTime = (failCount + 1) * 1000L;
		if (waitTime <= 10000) {
			return waitTime;
		} else {
			return 10000;
		}
	}

	/**
	 * 在多网络类型自适应情况下, 留意使用, 建议进行聚集浮动
	 */
	public static int getConnectTimeout() {
		int timeout = connectTimeout;
		// Once statistics exist, the base becomes the larger of the current and average connect
		// times plus the max-min spread. For example, current 500, average 300, max 900 and min
		// 200 give 1200.
		if (connectAvgTime > 0 && connectMaxTime > 0) {
			timeout = (int) (Math.max(connectCurrTime, connectAvgTime)
					+ connectMaxTime - connectMinTime);
		}
		ConnectivityManager manager = (ConnectivityManager) NetContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				// A network that is available but not connected jumps straight to the cap.
				// Otherwise, if every measured connect was shorter than one step, the base becomes
				// one step; in the example, 1200 becomes 8000.
				if (!networkInfo.isConnected() && networkInfo.isAvailable()) {
					timeout = connectTimeoutMax;
				} else if (connectMaxTime > 0 && connectMaxTime < connectStep) {
					timeout = connectStep;
				}
			}
		}

		// Each outstanding failure adds one step; in the example, failCount 1 turns 8000 into
		// 16000.
		timeout = timeout + failCount * connectStep;

		if (timeout <= connectStep) {
			timeout = connectStep;
		}

		// The timeout is kept above the slowest connect seen, by one step.
		if (timeout <= connectMaxTime) {
			timeout = (int) (connectMaxTime + connectStep);
		}

		if (timeout >= connectTimeoutMax) {
			timeout = connectTimeoutMax;
		}

		// A per-thread floor applies: each call on the same thread returns at least one step more
		// than the previous call. The example returns 16000 and then 20000, since 24000 is capped.
		// endRecv resets the stored value to the measured connect time.
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record == null) {
			record = createRecord(Thread.currentThread().getId());
		}

		if (timeout < record.connectTimeout + connectStep) {
			timeout = record.connectTimeout + connectStep;
		}
		if (timeout >= connectTimeoutMax) {
			timeout = connectTimeoutMax;
		}

		record.connectTimeout = timeout;

		NetTracer.log("NetChecker", "getConnectTimeout=[" + timeout + "]");

		return timeout;
	}

	/**
	 * 在多网络类型自适应情况下, 留意使用, 建议进行聚集浮动
	 */
	public static int getReadTimeout() {
		int timeout = readTimeout;
		if (recvAvgTime > 0 && recvMaxTime > 0) {
			// Same derivation as the connect timeout, using the receive figures with readStep and
			// readTimeoutMax.
			timeout = (int) (Math.max(recvCurrTime, recvAvgTime) + recvMaxTime - recvMinTime);
		}
		ConnectivityManager manager = (ConnectivityManager) NetContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (!networkInfo.isConnected() && networkInfo.isAvailable()) {
					timeout = readTimeoutMax;
				} else if (recvMaxTime > 0 && recvMaxTime < readStep) {
					timeout = readStep;
				}
			}
		}

		// Each outstanding failure adds connectStep here as well.
		timeout = timeout + failCount * connectStep;

		if (timeout <= readStep) {
			timeout = readStep;
		}

		if (timeout <= recvMaxTime) {
			timeout = (int) (recvMaxTime + readStep);
		}

		if (timeout >= readTimeoutMax) {
			timeout = readTimeoutMax;
		}

		ConnectRecord record = findRecord(Thread.currentThread().getId());
		// The floors apply only when the thread already has a record; this method never creates
		// one. The read timeout is kept one readStep above both this thread's previous read
		// timeout and its last connect timeout. For example, with the defaults and no statistics,
		// the base is 20000; a connect timeout of 16000 raises it to 31000, which is capped at
		// 25000.
		if (record != null) {
			if (timeout < record.readTimeout + readStep) {
				timeout = record.readTimeout + readStep;
			}
			if (timeout < record.connectTimeout + readStep) {
				timeout = record.connectTimeout + readStep;
			}
			if (timeout >= readTimeoutMax) {
				timeout = readTimeoutMax;
			}

			record.readTimeout = timeout;
		}

		NetTracer.log("NetChecker", "getReadTimeout=[" + timeout + "]");

		return timeout;
	}

	/**
	 * 据网络情况自适应计算重试次数, 不超过maxRetryTimes
	 */
	public static int getRetryTimes() {
		// Starts from the base count and adds one per sign of a weak network, then adds failCount,
		// then caps the total. For example, wifi with both speeds under 20000 gives 1+1=2;
		// failCount 2 makes 4, which is capped at 3.
		int times = retryTimes;
		ConnectivityManager manager = (ConnectivityManager) NetContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				int type = info.getType();
				if (!info.isConnected() && info.isAvailable()) {
					times++;
				}
				if (type == ConnectivityManager.TYPE_WIFI) {
					if (speedAvg < 20 * 1000 && speedCurr < 20 * 1000) {
						times++;
					}
				} else {
					// On a non-wifi network, the telephony network type selects the speed
					// threshold: 15000 for the types isHighSpeedMobile accepts, 5000 for all
					// others.
					if (isHighSpeedMobile(((TelephonyManager) NetContext
							.getContext().getSystemService(
									Context.TELEPHONY_SERVICE))
							.getNetworkType())) {
						if (speedAvg < 15 * 1000 && speedCurr < 15 * 1000) {
							times++;
						}
					} else {
						if (speedAvg < 5 * 1000 && speedCurr < 5 * 1000) {
							times++;
						}
						// On slower mobile networks, an APN named cmwap, uniwap or ctwap adds one
						// more retry.
						String apn = info.getExtraInfo();
						if (!StringUtil.isEmpty(apn)
								&& type == ConnectivityManager.TYPE_MOBILE
								&& (apn.equalsIgnoreCase("cmwap")
										|| apn.equalsIgnoreCase("uniwap") || apn
											.equalsIgnoreCase("ctwap"))) {
							times++;
						}
					}
				}
			}
		}
		if (failCount > 0) {
			times = times + failCount;
		}
		if (times > maxRetryTimes) {
			times = maxRetryTimes;
		}
		NetTracer.log("NetChecker", "getRetryTimes=[" + times + "]");
		return times;
	}

	/**
	 * 最大的重试次数, 适配网络最差情况
	 */
	public static int getMaxRetryTimes() {
		NetTracer.log("NetChecker", "getMaxRetryTimes=[" + maxRetryTimes + "]");
		return maxRetryTimes;
	}

	/**
	 * Returns true only for UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA and HSPA; every other type returns
	 * false.
	 */
	private static boolean isHighSpeedMobile(int networkType) {
		boolean result = false;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
			result = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			result = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			result = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			result = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			result = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * 请求失败时调用: 非取消的失败会增加failCount, 并移除当前线程的记录
	 */
	public static void onRequestFail(boolean cancel) {
		// A cancelled request does not count as a failure, but its record is still removed.
		if (!cancel) {
			synchronized (NetChecker.class) {
				failCount++;
			}
		}
		// failTime is the time since the last phase mark, not since the request started, because
		// each phase resets startTime.
		ConnectRecord record = removeRecord(Thread.currentThread().getId());
		if (record != null) {
			record.connection = null;
			record.failTime = System.currentTimeMillis() - record.startTime;
			long total = record.dnsTime + record.connectTime + record.sendTime
					+ record.recvTime;
			NetTracer.log("NetChecker", "fail cancel=["
					+ cancel + "] total time=["+total+"] dns=["+
					record.dnsTime+"] connect=["+record.connectTime
					+"] send=["+record.sendTime+"] recv=["+record.recvTime+"] failtime=["+
					record.failTime+"]");	
		}
	}

	public static void startRequest() {
		// An existing record for this thread is reused. Its dns, connect and first-read times stay
		// until the next phases overwrite them; only the receive time and size are cleared here.
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record == null) {
			record = createRecord(Thread.currentThread().getId());
		}
		record.startTime = System.currentTimeMillis();
		record.recvTime = 0;
		record.recvSize = 0;
	}

	public static void endDns() {
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record != null) {
			// dns time computing
			record.dnsTime = System.currentTimeMillis() - record.startTime;
			record.startTime = System.currentTimeMillis();
			dnsCurrTime = record.dnsTime;
			dnsMaxTime = record.dnsTime > dnsMaxTime ? record.dnsTime
					: dnsMaxTime;
			// Minimum rule worked through: with the minimum at 0, a time of 120 sets it to 120; a
			// later 80 lowers it to 80; a later 200 leaves it at 80.
			dnsMinTime = record.dnsTime < dnsMinTime ? record.dnsTime
					: (dnsMinTime == 0 ? record.dnsTime : dnsMinTime);
			if (threadRecords != null) {
				// The average covers all records in the list with a positive dns time, including
				// finished requests and other threads' in-flight ones.
				synchronized (threadRecords) {
					int dnsCount = 0;
					long dnsSum = 0;
					Iterator iterator = threadRecords.iterator();
					while (iterator.hasNext()) {
						ConnectRecord rec = (ConnectRecord) iterator.next();
						if (rec.dnsTime > 0) {
							dnsSum += rec.dnsTime;
							dnsCount++;
						}
					}
					if (dnsCount > 0) {
						dnsAvgTime = dnsSum / dnsCount;
					}
				}
			}
			NetTracer.log("NetChecker", "endDns Dns Time Curr=[" + dnsCurrTime
					+ "] Max=[" + dnsMaxTime + "] Min=[" + dnsMinTime
					+ "] Avg=[" + dnsAvgTime + "]");
			// dns time computing
		}
	}
	
	public static void bindRequest(ConnectionWrapper connection) {
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record == null) {
			record = createRecord(Thread.currentThread().getId());
		}
		if (record != null) {
			record.connection = connection;
			// The connection is kept on the record so endRecv can pass it to KeepAliveManager. The
			// start time is reset, so the connect phase is timed from here or from endDns,
			// whichever ran last.
			record.startTime = System.currentTimeMillis();
			record.recvTime = 0;
			record.recvSize = 0;
		}
	}

	public static void endConnect() {
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record != null) {
			// connect time computing
			record.connectTime = System.currentTimeMillis() - record.startTime;
			record.startTime = System.currentTimeMillis();
			connectCurrTime = record.connectTime;
			connectMaxTime = record.connectTime > connectMaxTime ? record.connectTime
					: connectMaxTime;
			connectMinTime = record.connectTime < connectMinTime ? record.connectTime
					: (connectMinTime == 0 ? record.connectTime : connectMinTime);
			if (threadRecords != null) {
				synchronized (threadRecords) {
					int connectCount = 0;
					long connectSum = 0;
					Iterator iterator = threadRecords.iterator();
					while (iterator.hasNext()) {
						ConnectRecord rec = (ConnectRecord) iterator.next();
						if (rec.connectTime > 0) {
							connectSum += rec.connectTime;
							connectCount++;
						}
					}
					if (connectCount > 0) {
						connectAvgTime = connectSum / connectCount;
					}
				}
			}
			NetTracer.log("NetChecker", "endConnect Connect Time Curr=["
					+ connectCurrTime + "] Max=[" + connectMaxTime + "] Min=["
					+ connectMinTime + "] Avg=[" + connectAvgTime + "]");
			// connect time computing
		}
	}

	/**
	 * read first
	 */
	public static void startRecv() {// 使用首次读取时间作为recv的时间
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record != null) {
			// first time recv computing
			record.firstReadTime = System.currentTimeMillis() - record.startTime;
			record.startTime = System.currentTimeMillis();
			recvCurrTime = record.firstReadTime;
			recvMaxTime = record.firstReadTime > recvMaxTime ? record.firstReadTime
					: recvMaxTime;
			recvMinTime = record.firstReadTime < recvMinTime ? record.firstReadTime
					: (recvMinTime == 0 ? record.firstReadTime : recvMinTime);
			if (threadRecords != null) {
				synchronized (threadRecords) {
					int recvCount = 0;
					long recvSum = 0;
					Iterator iterator = threadRecords.iterator();
					while (iterator.hasNext()) {
						ConnectRecord rec = (ConnectRecord) iterator.next();
						if (rec.firstReadTime > 0) {
							recvSum += rec.firstReadTime;
							recvCount++;
						}
					}
					if (recvCount > 0) {
						recvAvgTime = recvSum / recvCount;
					}
				}
			}
			NetTracer.log("NetChecker", "startRecv First Read Time Curr=["
					+ recvCurrTime + "] Max=[" + recvMaxTime + "] Min=["
					+ recvMinTime + "] Avg=[" + recvAvgTime + "]");
			// first read computing
		}
	}

	/**
	 * read non-0 size
	 * 
	 * @param size
	 */
	public static void endRecv(int size) {
		ConnectRecord record = findRecord(Thread.currentThread().getId());
		if (record != null) {
			// recv total time computing
			record.recvTime = System.currentTimeMillis() - record.startTime;
			record.startTime = System.currentTimeMillis();
			record.recvSize = size;
			// A zero receive time is treated as 1 ms to avoid dividing by zero. For example, 50000
			// bytes in 400 ms gives 125000 per second.
			speedCurr = (int) (size * 1000L / (record.recvTime == 0 ? 1
					: record.recvTime));
			speedMax = speedCurr > speedMax ? speedCurr : speedMax;
			speedMin = speedCurr < speedMin ? speedCurr
					: (speedMin == 0 ? speedCurr : speedMin);
			if (threadRecords != null) {
				// The average speed is total size over total receive time across all records.
				// Records that have not finished receiving contribute 0 to both sums.
				long recvTime = 0;
				long total = 0;
				synchronized (threadRecords) {
					Iterator iterator = threadRecords.iterator();
					while (iterator.hasNext()) {
						ConnectRecord rec = (ConnectRecord) iterator.next();
						total += rec.recvSize;
						recvTime += rec.recvTime;
					}
				}
				if (recvTime > 0) {
					speedAvg = (int) (total * 1000 / recvTime);
				}
			}

			// 连接和首次读取都快于各自的步长时, 视为一次成功的接收, 失败计数回退
			// 只有当失败次数大于零的时候才会进行
			synchronized (NetChecker.class) {
				// For example, with the default steps, a 3000 ms connect and a 2000 ms first read
				// each beat their step (8000 and 15000), so failCount drops by one.
				if (failCount > 0 && record.connectTime < connectStep
						&& record.firstReadTime < readStep) {
					failCount--;
				}
			}

			// Stores the measured connect and first-read times as this thread's timeout floors. A
			// 3000 ms connect therefore makes the next getConnectTimeout on this thread at least
			// 3000 + connectStep.
			KeepAliveManager.clearHostPool(record.connection);
			record.connection = null;
			record.connectTimeout = (int) record.connectTime;
			record.readTimeout = (int) record.firstReadTime;
			record.sendBytes = 0;
			record.readCount = 0;

			NetTracer.log("NetChecker", "endRecv Recv Speed Curr=["
					+ speedCurr + "] Max=[" + speedMax + "] Min=["
					+ speedMin + "] Avg=[" + speedAvg + "]");
			long total = record.dnsTime + record.connectTime + record.sendTime
					+ record.recvTime;
			NetTracer.log("NetChecker", "endRecv total time=["+total+"] dns=["+
			record.dnsTime+"] connect=["+record.connectTime
			+"] send=["+record.sendTime+"] recv=["+record.recvTime+"]");	
			// recv total time computing
		}
	}

	/**
	 * 记录超过20条时, 先清理已结束或超过10分钟的记录, 再新建当前线程的记录
	 */
	private static ConnectRecord createRecord(long threadId) {
		// Pruning works from the front of the list, where the oldest records sit, and examines
		// only the first half: 22 records means 11 are examined. A record is kept only if it has
		// no receive time and started within ten minutes. Because at least half always remain,
		// get(0) below cannot fail.
		if (threadRecords == null) {
			threadRecords = new ArrayList();
		}
		synchronized (threadRecords) {
			// 若记录超过20条，那么删除
			if (threadRecords.size() > 20) {
				boolean maxChange = false;
				int cur = 0;
				int total = threadRecords.size();
				// 最多检查一半的记录
				for (int i = 0; i < total / 2; i++) {
					// 若记录仍在进行中且未超时，那么跳过，否则删除
					if (((ConnectRecord)threadRecords.get(cur)).recvTime <= 0
							&& (System.currentTimeMillis() - ((ConnectRecord)threadRecords
									.get(cur)).startTime <= 10 * 60 * 1000)) {
						cur++;
					} else {
						threadRecords.remove(cur);
						maxChange = true;
					}
				}
				// 若删除了记录，那么重新计算最大最小值
				if (maxChange) {
					dnsMaxTime = ((ConnectRecord)threadRecords.get(0)).dnsTime;
					dnsMinTime = ((ConnectRecord)threadRecords.get(0)).dnsTime;
					connectMaxTime = ((ConnectRecord)threadRecords.get(0)).connectTime;
					connectMinTime = ((ConnectRecord)threadRecords.get(0)).connectTime;
					recvMaxTime = ((ConnectRecord)threadRecords.get(0)).firstReadTime;
					recvMinTime = ((ConnectRecord)threadRecords.get(0)).firstReadTime;
					if (((ConnectRecord)threadRecords.get(0)).recvTime > 0) {
						speedMax = (int) (((ConnectRecord)threadRecords.get(0)).recvSize * 1000L / ((ConnectRecord)threadRecords
								.get(0)).recvTime);
					}
					speedMin = speedMax;
					Iterator iterator = threadRecords.iterator();
					while (iterator.hasNext()) {
						ConnectRecord rec = (ConnectRecord) iterator.next();
						dnsMaxTime = rec.dnsTime > dnsMaxTime ? rec.dnsTime
								: dnsMaxTime;
						dnsMinTime = rec.dnsTime < dnsMinTime ? rec.dnsTime
								: dnsMinTime;
						connectMaxTime = rec.connectTime > connectMaxTime ? rec.connectTime
								: connectMaxTime;
						connectMinTime = rec.connectTime < connectMinTime ? rec.connectTime
								: connectMinTime;
						recvMaxTime = rec.firstReadTime > recvMaxTime ? rec.firstReadTime
								: recvMaxTime;
						recvMinTime = rec.firstReadTime < recvMinTime ? rec.firstReadTime
								: recvMinTime;

						if (rec.recvTime > 0) {
							int s = (int) (rec.recvSize * 1000L / rec.recvTime);
							speedMax = s > speedMax ? s : speedMax;
							speedMin = s < speedMin ? s : speedMin;
						}
					}
				}
			}

			ConnectRecord record = new ConnectRecord();
			record.threadId = threadId;
			threadRecords.add(record);
			return record;
		}
	}

	/**
	 * Linear scan under the list lock that returns the first record for the thread, or null.
	 */
	private static ConnectRecord findRecord(long threadId) {
		ConnectRecord record = null;
		if (threadRecords != null) {
			synchronized (threadRecords) {
				Iterator iterator = threadRecords.iterator();
				while (iterator.hasNext()) {
					ConnectRecord rec = (ConnectRecord) iterator.next();
					if (rec.threadId == threadId) {
						record = rec;
						break;
					}
				}
			}
		}
		return record;
	}

	/**
	 * 移除并返回该线程最后加入的记录
	 * 
	 * @param threadId
	 * @return
	 */
	private static ConnectRecord removeRecord(long threadId) {
		// If the thread has several records, the others stay in the list.
		ConnectRecord record = null;
		if (threadRecords != null) {
			synchronized (threadRecords) {
				for (int i = threadRecords.size() - 1; i >= 0; i--) {
					if (((ConnectRecord)threadRecords.get(i)).threadId == threadId) {
						record = ((ConnectRecord)threadRecords.remove(i));
						break;
					}
				}
			}
		}
		return record;
	}
}
