/*
 * Handles the first location fix for the nearby page. It records whether the located city is
 * available and picks the point to centre on. It then zooms there, schedules the loading view to
 * hide and removes page.locationListener from LocationManager2.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.proto.message.PageRange;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class PageLocationCallback implements LocationListener {
    final NearbyPage page;

    PageLocationCallback(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        // Only the first non-null fix is used. locateRequested blocks later calls even before the
        // listener is removed.
        if (location != null && !page.locateRequested) {
            PageRange center = location.latLng;
            // Checked on the raw fix, before the fix may be replaced by the page location below.
            boolean cityAvailable = CityCheckPlugin.isCityAvailable(center);

            // cityState为城市检测状态, 小于0代表还未检测城市状态
            if (page.cityStatus < 0) {
                // Kept once it is set, so only the first check decides it; e.g. a fix in an
                // unavailable city gives 0.
                page.cityStatus = cityAvailable ? 1 : 0;
            }

            // 定位城市不可用或与当前城市不同时, 使用当前城市中心点
            String currentCode = CityCodeProvider.getCityCode();
            String locateCode = CityCodeProvider.getLocationCityCode();
            // Both codes are null until a city is chosen and located (first start): compare null-safe.
            if (!cityAvailable || !StringUtils.isEqual(currentCode, locateCode)) {
                PageRange range = page.getCurrentLocation();
                if (range != null) {
                    center = range;
                    // When getCurrentLocation returns null, the raw fix is kept and cityStatus
                    // stays as set above.
                    page.cityStatus = 1;
                }
            }

            // The second argument is true only for a positive city status.
            page.zoomToLocation(center, page.cityStatus > 0);
            page.locateRequested = true;
            if (page.locateRequested) {
                page.hideListWithDelay();
                // 移除位置变化监听
                LocationManager2.getInstance().removeListener(page.locationListener);
            }
        }
    }
}
