/*
 * Handles the nearby stop query: every outcome first schedules the loading view to hide, then
 * results are drawn as POIs or a toast says none were found; an error is only logged.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.protocol.Response;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.discover.query.QueryCallback;

class NearbyQueryCallback implements QueryCallback {
    final NearbyPage page;

    NearbyQueryCallback(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Response response) {
        page.hideListWithDelay();
        if (response.getDetails().size() > 0) {
            // True while the city is still unchecked, so showPois is then told to add POIs outside
            // the screen as well.
            boolean addOutOfScreenPoi = !page.cityChecked;
            page.showPois(response.getDetails(), addOutOfScreenPoi, true);
        } else {
            String msg = "该区域没有搜索到公交站，拖动地图试试看";
            page.toast.setText(msg).show();

            Logger.info("NearbyPage", msg);
        }
    }

    @Override
    public void onError() {
        page.hideListWithDelay();
        Logger.error("NearbyPage", "搜索附近" + page.searchKeyword + "失败");
    }

    @Override
    public void onNoMore() {
    }
}
