/*
 * Statistic events for sharing from the route detail page, one per target: WeChat friend, Moments,
 * QQ and Tencent Weibo.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 分享对应的统计项
 */
public final class ShareEvents {
	public static final LogEvent shareWeixinFriend = LogEvent.create("A_6_4_0", "线路详情页-分享-分享到微信好友");
	public static final LogEvent shareMoments = LogEvent.create("A_6_4_1", "线路详情页-分享-分享到朋友圈");
	public static final LogEvent shareQQ = LogEvent.create("A_6_4_2", "线路详情页-分享-分享到QQ");
	public static final LogEvent shareWeibo = LogEvent.create("A_6_4_3", "线路详情页-分享-分享到腾讯微博");
}
