package com.tencent.common.data.search;

import java.util.ArrayList;

/**
 * 关键字搜索回调
 * 
 *
 */
public interface KeywordSearchListener {
    /**
     * 关键字搜索结果回调
     * @param isSucceed 是否加载成功
     * @param result 搜索结果
     */
    public void onResult(boolean isSucceed, ArrayList result);
}
