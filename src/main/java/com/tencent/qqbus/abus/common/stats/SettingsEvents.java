/*
 * Statistic events for settings on the Me tab. They cover the settings, feedback and about bars,
 * refresh time, the user agreement, version update and recommending the app to friends.
 */
package com.tencent.qqbus.abus.common.stats;

public final class SettingsEvents {
	/**
	 * Counts taps on the settings bar itself.
	 */
	public static final LogEvent settingsBar = LogEvent.create("A_5_3_0", "我Tab-设置-设置bar");
    /** 刷新时间设置 点击*/
	public static final LogEvent refreshTimeSetting = LogEvent.create("A_5_3_1", "我Tab-设置-刷新时间设置");
	/**
	 * Counts taps on the feedback bar in settings.
	 */
	public static final LogEvent feedbackBar = LogEvent.create("A_5_3_2", "我Tab-设置-意见反馈bar");
	public static final LogEvent aboutBar = LogEvent.create("A_5_3_3", "我Tab-设置-关于bar");
	/**
	 * Counts opening the user agreement from the About page.
	 */
	public static final LogEvent userAgreement = LogEvent.create("A_5_3_4", "我Tab-设置-关于-用户协议");
	public static final LogEvent recommendFriend = LogEvent.create("A_5_3_5", "我Tab-设置-关于-推荐给朋友");
	/** 版本更新 点击*/
	public static final LogEvent versionUpdate = LogEvent.create("A_5_3_6", "我Tab-设置-关于-版本更新");
	/**
	 * Ids A_5_3_7 to A_5_3_10 count starting a recommendation on each target: WeChat friend,
	 * WeChat Moments, QQ friend and Tencent Weibo.
	 */
	public static final LogEvent recommendWeixinFriend = LogEvent.create("A_5_3_7", "我Tab-设置-发起微信好友推荐");
	public static final LogEvent recommendMoments = LogEvent.create("A_5_3_8", "我Tab-设置-发起微信朋友圈推荐");
	public static final LogEvent recommendQQFriend = LogEvent.create("A_5_3_9", "我Tab-设置-发起QQ好友推荐");
	public static final LogEvent recommendWeibo = LogEvent.create("A_5_3_10", "我Tab-设置-发起腾讯微博推荐");

}
