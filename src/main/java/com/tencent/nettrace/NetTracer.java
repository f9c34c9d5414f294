/*
 * Static tracing front end: when the level is non-zero, each call records an entry in the calling
 * thread's TraceSession and also echoes the line to Logcat, the log file or both. A non-debug
 * entry removes the thread's session from the shared list, and an error entry then has that
 * session dumped to the error file by the LogWriter thread. File output also needs the marker file
 * checked at class load, and the writer exists only if the level was non-zero at that time.
 */
package com.tencent.nettrace;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class NetTracer {

	private static boolean debugEnabled = false;

	private static int logLevel = 0;

	private static LogWriter logWriter;

	private static ArrayList sessions = null;

	static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss.SSS");

	/* class initializer */
	static {
		initLogWriter();
		debugEnabled = isNetLogEnabled();
		log("NetTracer", "initialized version:1.2.12");
	}

	private static void initLogWriter() {
		if (logLevel != 0) {
			/** log level is not default, turn on log */

			Context context = NetContext.getContext();
			File store = new File(NetContext.getAppId());
			String path1 = null, path2 = null;
			File file1 = null, file2 = null;
			// Files live in the directory named by the app id if it exists, else in the app files
			// directory; a log over 200000 bytes or an error file over 20000 bytes is deleted so
			// that it restarts empty.
			if (store == null || !store.exists()) {
				file1 = new File(context.getFilesDir(), "httptracer.log");
				path1 = context.getFilesDir() + File.separator + "httptracer.log";
				if (file1 != null && file1.exists() && file1.length() > 200000) {
					file1.delete();
				}
				file2 = new File(context.getFilesDir(), "httptracer.err");
				path2 = context.getFilesDir() + File.separator + "httptracer.err";
				if (file2 != null && file2.exists() && file2.length() > 20000) {
					file2.delete();
				}
			} else {
				file1 = new File(store, "httptracer.log");
				path1 = store + File.separator + "httptracer.log";
				if (file1 != null && file1.exists() && file1.length() > 200000) {
					file1.delete();
				}
				file2 = new File(store, "httptracer.err");
				path2 = store + File.separator + "httptracer.err";
				if (file2 != null && file2.exists() && file2.length() > 20000) {
					file2.delete();
				}
			}
			// A separate looper thread does all file writes, so callers only post messages.
			HandlerThread ht = new HandlerThread("LOG_FILE", 10);
			ht.start();
			logWriter = new LogWriter(ht.getLooper(), path1, path2);
		}
	}

	/**
	 * True only when the context is initialised and a file named showmethenetlog exists in the
	 * app-id directory.
	 */
	private static boolean isNetLogEnabled() {
		if (!NetContext.isInitialized())
			return false;
		File store = new File(NetContext.getAppId());
		if (store == null || !store.exists())
			return false;
		File file1 = new File(store, "showmethenetlog");
		if (file1 != null && file1.exists()) {
			return true;
		}
		return false;
	}

	public static void log(String tag, String msg) {
		if (logLevel != 0) {
			logWithLevel(tag, msg, TraceSession.ENTRY_TYPE_DEBUG);
		}
	}

	public static void logWithLevel(String tag, String msg, byte type) {
		if (logLevel == 0) {
			return;
		}
		if (sessions == null) {
			sessions = new ArrayList();
		}
		TraceSession session = null;
		// A non-debug entry takes the session out of the list, so this thread's next entry starts
		// a new one. Example: debug, debug, error from one thread give one three-entry session,
		// which is removed and dumped.
		if (type != TraceSession.ENTRY_TYPE_DEBUG) {
			session = takeSession(Thread.currentThread().getId());
		} else {
			session = findSession(Thread.currentThread().getId());
		}
		if (session == null) {
			session = new TraceSession();
			synchronized (sessions) {
				sessions.add(session);
			}
		}
		session.addEntry(tag, msg, type);
		dispatch(tag, msg, logLevel);
		if (type != TraceSession.ENTRY_TYPE_DEBUG) {
			writeSessionIf(type, session);
		}
	}

	public static void logException(Throwable th) {
		// Cancellation and no-network are logged by class name only; other throwables get a full
		// stack trace.
		if (th instanceof CancelledException) {
			log("exception", "HttpCancelException");
		} else if (th instanceof NetUnavailableException) {
			log("exception", "NetUnavailableException");
		} else {
			log("exception", android.util.Log.getStackTraceString(th));
		}
	}

	private static void writeSessionIf(byte type, TraceSession session) {
		if (type == TraceSession.ENTRY_TYPE_ERROR) {
			/* error type dump log immediately */
			writeSession(session);
		}
	}

	private static void dispatch(String tag, String msg, int level) {
		if (msg == null) {
			msg = "NULL MSG";
		}
		// Level 1 goes to Logcat, 2 to the file, 3 to both, and other levels go nowhere; file
		// lines are tab-separated time, thread id, tag and message.
		switch (level) {
		case 1:
			android.util.Log.d(tag, msg);
			break;
		case 2:
			writeLine(dateFormat.format(System.currentTimeMillis()) + "\t" + Thread.currentThread().getId() + "\t" + tag
					+ "\t" + msg);
			break;
		case 3:
			android.util.Log.d(tag, msg);
			writeLine(dateFormat.format(System.currentTimeMillis()) + "\t" + Thread.currentThread().getId() + "\t" + tag
					+ "\t" + msg);
			break;
		}
	}

	private static void writeLine(String line) {
		if (line == null || !debugEnabled) {
			return;
		}
		Message msg = logWriter.obtainMessage(LogWriter.OP_WRITE);
		msg.obj = line;
		logWriter.sendMessage(msg);
	}

	private static void writeSession(TraceSession session) {
		if (session == null) {
			return;
		}
		Message msg = logWriter.obtainMessage(LogWriter.OP_DUMP_TS);
		msg.obj = session;
		logWriter.sendMessage(msg);
	}

	private static TraceSession findSession(long id) {
		TraceSession session = null;
		if (sessions != null && sessions.size() > 0) {
			synchronized (sessions) {
				for (Iterator iter = sessions.iterator(); iter.hasNext();) {
					session = (TraceSession) iter.next();
					if (session.threadId == id) {
						return session;
					}
				}
				session = null;
			}
		}
		return session;
	}

	public static TraceSession takeSession(long id) {
		TraceSession session = null;
		if (sessions != null && sessions.size() > 0) {
			// Holding the list lock makes the scan and the removal atomic, so two threads cannot
			// take the same session.
			synchronized (sessions) {
				int cnt = sessions.size();
				for (int i = 0; i < cnt; ++i) {
					session = (TraceSession) sessions.get(i);
					if (session.threadId == id) {
						TraceSession sess = (TraceSession) sessions.remove(i);
						return sess;
					}
				}
				session = null;
			}
		}
		return session;
	}
}
