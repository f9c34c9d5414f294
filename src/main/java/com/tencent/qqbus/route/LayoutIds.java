/*
 * Holds the numeric layout resource id that MainActivity passes to setContentView.
 */
package com.tencent.qqbus.route;

/**
 * Layout ID的汇总类
 */
public final class LayoutIds {
	public static final int activity_main = 2130903119;
	

}
