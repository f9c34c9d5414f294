package com.tencent.qqbus.abus.module.addfavor;

import java.util.ArrayList;

/**
 * Called once per request. lineList can be null even when result is true.
 */
public interface NearbyLinesCallback
{
    /**
     * 加载附近的公交线路完毕的回调
     * @param result    成功与否
     * @param lineList  附近的公交线路列表
     */
    public void onNearbyLinesLoaded(boolean result, ArrayList lineList);
}
