/*
 * Normal or Follow; Follow is chosen when the map center lies within 10 units of the current
 * location on both axes.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

public enum LocateMode {
    Normal,
    Follow
}
