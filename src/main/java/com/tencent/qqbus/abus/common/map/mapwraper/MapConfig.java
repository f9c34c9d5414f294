/*
 * Fixed map backend choice that MapFactory reads to pick its label provider.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

public class MapConfig {
    public static final MapType mapType = MapType.TencentSDKMap;
}
