package com.tencent.common.data.search;

import com.tencent.common.location.EventListener;
import com.tencent.common.util.base.StringUtils;

/**
 * 搜索代理，调用者只需要关心回调接口
 * 
 *
 */
public class PoiSearcher {
    PoiListener listener;
    
    private EventListener callback = new PoiSearchCallback(this);
    
    /**
     * 关键词搜索
     * 
     * @param city 城市
     * @param keyword
     */
    public void search(String city, String keyword) {
        // Registered on every search with a keyword, because the callback removes itself after its first event.
        if (!StringUtils.isEmpty(keyword)) {
            PoiSearchService.getInstance().addListener(callback);
        }
        PoiSearchService.getInstance().search(city, keyword);
    }

    public void setListener(PoiListener listener) {
        this.listener = listener;
    }
}
