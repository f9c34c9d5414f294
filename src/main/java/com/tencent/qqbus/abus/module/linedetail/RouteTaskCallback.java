/*
 * An updater created by each refresh that turns route results into map updates. Every result hides
 * the loading view, and a failed result shows a retry toast when the network type is not 0. It
 * stops when the updater is no longer running, the call failed, or the result is empty, has no
 * stops, has a null first stop or has an empty line name. Otherwise it refreshes the side panel,
 * redraws through applyLine, and reissues the query with the filter preset while the line is still
 * incomplete.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.ui.AbusToast;

import java.util.ArrayList;

class RouteTaskCallback extends RouteLineUpdater {
    /* package */ final BusLineDetailPage page;
    /* package */ final LineIdQuery route;

    /* package */ RouteTaskCallback(BusLineDetailPage page, long refreshInteval, LineIdQuery route) {
        super(refreshInteval);
        this.page = page;
        this.route = route;
    }

    @Override
    public void onResult(int resultCode, ArrayList result) {
        super.onResult(resultCode, result);

        // 隐藏加载控件
        page.loadingView.setVisibility(View.GONE);

        if (resultCode != 0 && NetTypeResolver.getNetType() != 0) {
            AbusToast.showText(page.currentContext(), R.string.net_weak_retrying);
        }

        if (!isRunning() || resultCode != 0
                || result.isEmpty()) {
            return;
        }

        BusRouteInfo line = (BusRouteInfo) result.get(0);
        if (line.getStops().isEmpty() || (line.getStops().size() > 0
                && line.getStops().get(0) == null)) {
            return;
        }
        if (line.getLineName().length() == 0) {
            return;
        }
        if (page.selectedIndex != -1) {

            // 更新subviwew的数据
            page.stationSubView.setData(line, page.selectedIndex, false, true);
            page.stationSubView.setMapButtonVisibility(View.INVISIBLE);
        }
        page.applyLine(line);

        // 如果线路信息不完全
        if(line.isRouteIncomplete()) {
            route.useFilterPreset1();
            // Goes through page.routeTask, the updater the page currently holds.
            page.routeTask.updateRequest(route, false);
        }
    }
}
