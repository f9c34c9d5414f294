/*
 * Collects query-parameter prefixes for route requests. Each value starts with '&' and ends with
 * '=', so a caller appends it after an existing query string and then appends the value.
 */
package com.tencent.common.data.route.format;

/**
 * 线路相关接口参数拼装
 *
 */
public class UrlParams {
	/**
	 * 城市名称的URL请求参数
	 */
	public static String PARAM_CITY = "&c=";
	
	/**
	 * 起点的URL请求参数名
	 */
	public static String PARAM_START = "&start=";
	
	/**
	 * 终点的URL请求参数名
	 */
	public static String PARAM_DEST = "&dest=";
	
	/**
	 * 坐标点x
	 */
	public static String PARAM_PX = "&px=";
	
	/**
	 * 坐标点y
	 */
	public static String PARAM_PY = "&py=";
	
	/**
	 * 关键字
	 */
	public static String PARAM_WD = "&wd=";
	
	/**
	 * 分页索引
	 */
	public static String PARAM_PN = "&pn=";
	
	/**
	 * uid请求参数名
	 */
	public static String PARAM_UID = "&uid=";
	
	/**
	 * tp请求参数名
	 */
	public static String PARAM_TP = "&tp=";
	
	/**
	 * nosub请求参数名
	 */
	public static String PARAM_NOSUB = "&nosub=";
	
	/**
	 * cond请求参数名
	 */
	public static String PARAM_COND = "&cond=";
	

	/**
	 * Route id prefix, used the same way as the other prefixes.
	 */
	public static String PARAM_ROUTE_ID = "&routeid=";
}
