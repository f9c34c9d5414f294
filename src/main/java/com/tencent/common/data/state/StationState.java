package com.tencent.common.data.state;

/**
 * 站点到达状态
 */
public class StationState {
	/**
	 * 无
	 */
	public static int STATE_NONE = 0;
	/**
	 * 即将进站
	 */
	public static int STATE_NEAR = 1;
	/**
	 * 到站
	 */
	public static int STATE_ARRIVED = 2;
	
	/**
	 * 即将进站
	 */
	public static String TEXT_APPROACHING = "即将进站";
	/**
	 * 到站
	 */
	public static String TEXT_ARRIVED = "已经到站";
}
