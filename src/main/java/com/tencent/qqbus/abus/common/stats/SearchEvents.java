/*
 * Statistic events for searching from the Nearby tab. They cover using and clearing history, the
 * search button, suggestion taps and activating the search box, plus stop info card taps and
 * entries into stop detail.
 */
package com.tencent.qqbus.abus.common.stats;

public final class SearchEvents {
    /** 使用历史记录次数*/
	public static final LogEvent historyUsed = LogEvent.create("A_4_1_0","附近Tab-搜索起始页-使用历史记录");
	/**
	 * Counts clearing the history on the search start page.
	 */
	public static final LogEvent clearHistory = LogEvent.create("A_4_1_1","附近Tab-搜索起始页-清除历史记录");
	/** 点击搜索btn*/
	public static final LogEvent searchBtnCount = LogEvent.create("A_4_1_3", "在搜索输入页面，点击搜索btn的次数");
	
	/**
	 * Counts taps on a suggestion while a search is being typed.
	 */
	public static final LogEvent suggestionTap = LogEvent.create("A_4_1_4", "附近Tab-搜索过程页-点击suggestion");
	/** 激活搜索框*/
	public static final LogEvent searchActivated = LogEvent.create("A_4_1_2", "搜索起始页--激活搜索框的次数");
	
	/** 点击站点信息卡的按钮触发，点击btn的次数*/
	public static final LogEvent stopCardGo = LogEvent.create("A_2_0_2", "站点信息卡（1.5条）去那里btn点击量");
	/** 点击信息卡进入详情页*/
	public static final LogEvent stopCardTap = LogEvent.create("A_2_0_3","附近Tab--点击信息卡触发进入详情页");
	/** 进入站点详情页总次数*/
	public static final LogEvent enterStopDetail = LogEvent.create("A_2_0_4","附近Tab--进入站点详情页总次数");
}
