/*
 * Map backends that MapFactory tells apart when building its label provider.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

public enum MapType{
    QQMAP,
    TencentSDKMap,
    AutoNaviMap
}
