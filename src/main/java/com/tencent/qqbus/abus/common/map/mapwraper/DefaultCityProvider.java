/*
 * Label provider that ignores the page range and returns the same fixed city name on every call.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import com.tencent.common.overlay.LabelProvider;
import com.tencent.common.proto.message.PageRange;

public class DefaultCityProvider implements LabelProvider{
    @Override
    public String getLabel(PageRange p) {
        return "北京市";
    }
}
