/*
 * Statistic events for message notifications on the Me tab: tapping the notice bar and opening a
 * notice's detail.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 消息通知对应的统计项
 */
public final class MessageEvents {
	/** 消息通知bar 点击 */
	public static final LogEvent noticeBar = LogEvent.create("A_5_2_0", "我Tab-消息通知-消息通知bar");
	public static final LogEvent viewNoticeDetail = LogEvent.create("A_5_2_1", "我Tab-消息通知-查看消息详情");
}
