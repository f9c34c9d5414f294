/*
 * On each tile change, updates the page's city state, forwards the tile to the page, then compares
 * the city label of the new coordinate with the stored cityCode.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFactory;

class MapLocationChangeListener implements OverlayListener {
    final NearbyPage page;

    MapLocationChangeListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onTileChanged(TileInfo tileInfo) {
        page.updateCityState(tileInfo.coordinate);
        page.onTileChanged(tileInfo);

        // 将地图划到另一个城市范围外, 城市检测状态失效
        String cityCode = MapFactory.getMapProvider().getLabel(tileInfo.coordinate);
        // A label that differs from a non-empty stored code, ignoring case, clears the city check
        // and its result; an empty stored code clears nothing.
        if (!StringUtils.isEmpty(page.cityCode) && !page.cityCode.equalsIgnoreCase(cityCode)) {
            page.cityChecked = false;
            page.cityCheckResult = null;
        }
        // Stored on every change, so the next tile is compared against this one.
        page.cityCode = cityCode;
    }
}
