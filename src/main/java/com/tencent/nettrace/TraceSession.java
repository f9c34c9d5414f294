/*
 * Collects the timed entries of one thread's trace and writes them out as a framed block: a start
 * marker with the thread id and the first and last timestamps, one tab-separated line per entry,
 * and an end marker. Each piece is UTF-8 encoded and passed through PayloadCodec.encode before it
 * is written.
 */
package com.tencent.nettrace;

import com.tencent.util.PayloadCodec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

class TraceSession {

	/* tracing entry type: debug */
	public static final byte ENTRY_TYPE_DEBUG = 2;

	/* tracing entry type: error */
	public static final byte ENTRY_TYPE_ERROR = 1;

	/* timestamp of the first entry */
	public long startTime;

	/* timestamp of the last non-debug entry */
	public long endTime;

	/* thread id */
	public long threadId;

	public ArrayList entries;

	public void addEntry(String tag, String message, byte type) {
		long time = System.currentTimeMillis();
		// An empty list marks a fresh session, so the first entry fixes startTime and the owning
		// thread id.
		if (entries == null || entries.size() <= 0) {
			/* first tracing entry */
			entries = new ArrayList();
			startTime = time;
			threadId = Thread.currentThread().getId();
		}
		LogEntry entry = new LogEntry();
		entries.add(entry);
		entry.time = time;
		entry.tag = tag;
		entry.message = message;
		// Debug entries never move endTime, so a session holding only debug entries keeps endTime
		// at 0.
		if (type != ENTRY_TYPE_DEBUG) {
			endTime = time;
		}
	}

	public void dump(FileOutputStream fos) throws IOException {
		writeEncoded(fos, "+++++++++++++ error log start, tid=[" + threadId + "]++++++++++++\n"
				+ NetTracer.dateFormat.format(startTime) + "\t" + NetTracer.dateFormat.format(endTime) + "\n");
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			LogEntry entry = (LogEntry) iter.next();
			writeEncoded(fos, NetTracer.dateFormat.format(entry.time) + "\t" + entry.tag + "\t" + entry.message + "\n");
		}
		writeEncoded(fos, "+++++++++++++ error log end, tid=[" + threadId + "]++++++++++++\n");
	}

	private void writeEncoded(FileOutputStream fos, String content) throws IOException {
		byte[] payload = PayloadCodec.encode(content.getBytes("UTF-8"));
		fos.write(payload, 0, payload.length);
	}

}
