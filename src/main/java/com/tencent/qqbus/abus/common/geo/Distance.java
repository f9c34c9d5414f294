/*
 * Holds a numeric distance value together with its display unit text.
 */
package com.tencent.qqbus.abus.common.geo;

/**
 * 距离
 */
public class Distance {
    public float value;
    public String unit;

    public Distance(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
