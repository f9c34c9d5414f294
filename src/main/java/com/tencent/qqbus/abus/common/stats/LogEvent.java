/*
 * A statistics event: the id sent in reports and a description written only to the log, both fixed
 * when create() builds it.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 统计事件: 上报用的事件id和只写入日志的中文描述
 */
public class LogEvent {

	private final String id;
	private final String description;

	private LogEvent(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public static LogEvent create(String id, String description) {
		return new LogEvent(id, description);
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
