/*
 * Declares the single callback that receives a finished POI result list.
 */
package com.tencent.common.data.search;

import java.util.ArrayList;

/**
 * 搜索回调服务
 * 
 *
 */
public interface PoiListener {
    public void onPoiResult(ArrayList pois);
}
