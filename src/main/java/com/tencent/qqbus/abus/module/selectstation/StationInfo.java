/*
 * Serializable plain record of one station, with public mutable fields and no validation.
 */
package com.tencent.qqbus.abus.module.selectstation;

import java.io.Serializable;

public class StationInfo implements Serializable {
	public String name;		// 站名
	public String address;	// 站址
	public String id;		// 站号
	public int order;		// 次序
}
