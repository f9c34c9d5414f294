package com.tencent.qqbus.abus.nearby;

import com.tencent.common.protocol.Detail;

/**
 * Callback receiving the POI of a map marker that PoiClickHandler matched on click.
 */
interface PoiSelectListener {
    void onPoiSelected(Detail poi);
}
