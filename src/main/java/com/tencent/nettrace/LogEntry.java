package com.tencent.nettrace;

/**
 * One timestamped, tagged line inside a TraceSession.
 */
class LogEntry {

	/* timestamp of the log line */
	public long time;

	/* module name or source of the log */
	public String tag;

	/* content of the log line */
	public String message;

}
