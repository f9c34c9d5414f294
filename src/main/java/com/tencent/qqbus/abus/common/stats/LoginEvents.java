package com.tencent.qqbus.abus.common.stats;

/**
 * 登录页面对应的统计项
 */
public final class LoginEvents {
    /** 登录 点击*/
	public static final LogEvent loginClick = LogEvent.create("A_5_0_0", "我Tab-登录-点击登录");
	/** 退出登录 点击*/
	public static final LogEvent logoutClick = LogEvent.create("A_5_0_1", "我Tab-登录-退出登录");
	/** 微信登录 点击 */
	public static final LogEvent loginWeixin = LogEvent.create("A_5_0_2", "我Tab-登录-选择微信登录");
	/** QQ登录 点击 */
	public static final LogEvent loginQQ = LogEvent.create("A_5_0_3", "我Tab-登录-选择QQ登录");
}
