/*
 * Makes a label for a point stored in a PageRange whose start index is latitude and end index
 * longitude, each times 1e6. It divides back to degrees and has the current map format them,
 * returning 未知 when no map is held.
 */
package com.tencent.common.map.tencent;

import com.tencent.common.overlay.LabelProvider;
import com.tencent.common.proto.message.PageRange;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 通过Geographic 获取 Address
 * 
 */
public class TencentAddressResolver implements LabelProvider {

  @Override
  public String getLabel(PageRange geo) {
    LatLng labelPoint = new LatLng(geo.getStartIndex() / 1e6, geo
        .getEndIndex() / 1e6);
    return MapViewHolder.getTencentMap() == null ? "未知"
        : MapViewHolder.getTencentMap().formatLatLng(labelPoint);

  }
}
