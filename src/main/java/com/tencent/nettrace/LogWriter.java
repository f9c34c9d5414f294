/*
 * Serialises trace-file I/O on a looper thread: the message code picks appending a text line to
 * the log file, deleting that file, or dumping a TraceSession into the error file. Both files are
 * opened lazily and kept open in append mode.
 */
package com.tencent.nettrace;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class LogWriter extends Handler {

	public static final int OP_WRITE = 0;

	public static final int OP_ROTATE = 1;

	public static final int OP_DUMP_TS = 2;

	private String logPath;

	private String errPath;

	private File logFile;

	private File errFile;

	private FileOutputStream logStream;

	private FileOutputStream errStream;

	LogWriter(Looper looper, String path1, String path2) {
		super(looper);

		logPath = path1;
		errPath = path2;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LogWriter.OP_ROTATE:
			try {
				// The stream is closed and nulled before deletion so the next write opens a new
				// stream, and opening in append mode recreates the deleted file.
				if (logStream != null) {
					logStream.close();
					logStream = null;
				}
				logFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case LogWriter.OP_WRITE:
			try {
				// Each line gets a trailing newline and is written as UTF-8; any failure is
				// dropped silently.
				String content = (String) msg.obj + "\n";
				if (content != null) {
					byte[] payload = content.getBytes("UTF-8");
					FileOutputStream fos = openLogStream();
					fos.write(payload, 0, payload.length);
				}
			} catch (Exception e) {
			}
			break;
		case LogWriter.OP_DUMP_TS:
			try {
				TraceSession session = (TraceSession) msg.obj;
				if (session != null) {
					session.dump(openErrStream());
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Creates the file if it is missing and opens one append stream, which every later call
	 * reuses.
	 */
	FileOutputStream openLogStream() throws IOException {
		if (logFile == null) {
			logFile = new File(logPath);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
		}
		if (logStream == null) {
			logStream = new FileOutputStream(logFile, true);
		}
		return logStream;
	}

	FileOutputStream openErrStream() throws IOException {
		if (errFile == null) {
			errFile = new File(errPath);
			if (!errFile.exists()) {
				errFile.createNewFile();
			}
		}
		if (errStream == null) {
			errStream = new FileOutputStream(errFile, true);
		}
		return errStream;
	}

}
