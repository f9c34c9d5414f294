/*
 * Handles a click on a result row of the add-line page: it logs the click, then, by the
 * EXTRA_IS_SELECT_STATION extra, either returns the clicked Document as bytes to the caller or
 * opens SelectStopOnActivity. The selection screen gets a SelectionState built from the page's
 * source and off-stop flag, and its result comes back through request code 1 to
 * AddFavorPage.onActivityResult.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.route.search.RouteSearch;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Document;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOnActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AddFavorPage page;

    ItemClickListener(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        //点击了搜索结果
        page.logItemClick(position);

        Object item = page.resultAdapter.getItem(position);
        // Rows that are not Documents give a null stop.
        Document stop = (item instanceof Document) ? (Document)item: null;

        // The extra defaults to true, so without it the stop selection screen is opened.
        boolean isSelectStation = page.getIntent().getBooleanExtra("EXTRA_IS_SELECT_STATION", true);
        if(!isSelectStation){
            Intent intent = new Intent();
            // The line travels serialized by MessageUtils under RESULT_BUS_LINE, and the page
            // closes with a slide-out to the bottom.
            intent.putExtra("RESULT_BUS_LINE", MessageUtils.toBytes(stop));
            page.setResult(Activity.RESULT_OK, intent);
            page.finish();
            page.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
        }else{
            //打开对应的选择站点页面。
            String name=stop.getName();
            String type=stop.getType();
            openSelectStop(name, type);
        }
    }

    /**
     * 打开选择站点页面。
     */
    private void openSelectStop(String name, String type) {
        // The station id is the clicked line. The station name is the first stop of the line, or
        // of its reverse line when that one is a favorite known to the route cache.
        SelectionState input = new SelectionState();
        input.setStationId(name);
        input.setChecked(true);
        input.setSource(page.source);

        input.setFromAddOffStop(page.fromAddOffStop);
        // When both name and type are favorites with cached lines, the first stop of the type's
        // line wins because it is set last.
        if (FavoriteManager.getInstance().containsFavorite(name)) {
            BusRouteInfo lineInfo = RouteCacheManager.getInstance().getLine(name);
            if (lineInfo != null)
            {
                input.setStationName(lineInfo.getFirstStop());
            }
        }

        FavoriteManager favmgr = FavoriteManager.getInstance();
        if (favmgr.containsFavorite(type)) {
            BusRouteInfo info = RouteCacheManager.getInstance().getLine(type);
            if(info != null) {
                input.setStationName(info.getFirstStop());
            }
        }

        // Request code 1 must match the check in AddFavorPage.onActivityResult, or the chosen stop
        // is not passed back.
        RouteSearch.setMode(4);
        Intent intent = new Intent();
        intent.setClass(page, SelectStopOnActivity.class);
        intent.putExtra("INPUT", input);
        page.startActivityForResult(intent, 1);
        page.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }
}
