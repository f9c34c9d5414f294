/*
 * Callback receiving a chosen line id, stop index and focus flag.
 */
package com.tencent.qqbus.abus.module.linestation;

public interface StationSelectListener {
    void onSelect(String lineId, Integer index, boolean isFocus);
}
