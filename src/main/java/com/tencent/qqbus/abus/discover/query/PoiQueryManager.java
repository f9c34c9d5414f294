/*
 * Drives paged POI searches through one PoiQueryTask, whose results return via
 * QueryBusLineCallback. That callback updates pageCount and pageIndex, then forwards the result to
 * the registered QueryCallback. Each new search first cancels the running task. pageIndex is
 * 1-based here and is sent as pageIndex - 1, with 20 results per page.
 */
package com.tencent.qqbus.abus.discover.query;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.common.proto.message.PageRange;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFactory;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

public class PoiQueryManager {
    int pageIndex = 1;
    int pageCount = 1;
    private PoiQueryTask searchTask;
    QueryCallback callback;
    private PageRange mapPoint = new PageRange();
    private String lastKeyword;
    public PoiQueryManager(Context context) {
        initTask();
    }

    public void searchPoi(String keyword) {
        if (searchTask != null) {
            searchTask.cancel();
        }
        // Repeating the same keyword keeps the current page, so loadNextPage can advance it; a new
        // keyword restarts at page 1 of 1.
        if (!TextUtils.equals(keyword, lastKeyword)) {
            pageIndex = 1;
            pageCount = 1;
            lastKeyword = keyword;
        }
        searchTask.queryPoi(CityCodeProvider.getCityCode(), keyword, 20, pageIndex - 1);
    }

    public void searchPoiInArea(String keyword, Rect rect) {
        if (searchTask != null) {
            searchTask.cancel();
        }
        String cityCode = CityCodeProvider.getCityCode();
        if (rect != null) {
            // use the city at the centre of the visible area
            mapPoint.setEndIndex(rect.centerX());
            mapPoint.setStartIndex(rect.centerY());
            cityCode = MapFactory.getMapProvider().getLabel(mapPoint);
        }
        // Uses the current pageIndex as it stands, without the keyword check that searchPoi makes.
        searchTask.queryPoiInArea(cityCode, keyword, 20, pageIndex - 1, rect);
    }

    private void initTask() {
        QueryBusLineCallback listener = new QueryBusLineCallback(this);
        searchTask = new PoiQueryTask(listener);
    }

    public void loadNextPage(String key) {
        // Example: with pageIndex 2 and pageCount 5, pageIndex becomes 3 and the request is sent
        // with offset 2. At pageIndex 5, onNoMore is called instead.
        if (hasMorePages()) {
            pageIndex++;
            searchPoi(key);
        } else {
            if (callback != null) {
                callback.onNoMore();
            }
        }
    }

    public boolean hasMorePages() {
        return pageIndex < pageCount;
    }

    public void setCallback(QueryCallback callback) {
        this.callback = callback;
    }
}
