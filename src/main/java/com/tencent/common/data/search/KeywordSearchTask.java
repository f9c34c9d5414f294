/*
 * Sends a keyword line search for a city and turns the binary reply into a list for a
 * KeywordSearchListener. searchByKeyword builds the URL and starts the request. parseResponse
 * decodes the reply into a TaskResult, and onResult turns the result code into a single listener
 * call, with code 0 meaning success.
 */
package com.tencent.common.data.search;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.protocol.Library;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;
import com.tencent.common.util.base.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 搜索的URL请求回调适配
 * 
 *
 */
public class KeywordSearchTask extends ResultCallback {

    /**
     * 关键字搜索的回调，城市线路搜索
     */
    KeywordSearchListener listener;

    public KeywordSearchTask(KeywordSearchListener listener) {
        this.listener = listener;
    }
    
    /**
     * 根据关键词搜索线路
     * @param cityCode
     * @param keyword
     */
    public void searchByKeyword(String cityCode, String keyword) {
        // The query is appended to the base URL with no separator before qt. Only the keyword is
        // URL-encoded; the city code goes in as given.
        StringBuilder url = new StringBuilder(ServerConfig.getBaseUrl());

        url.append("qt=queryLineByKeyWords");
        url.append("&city_code=").append(cityCode);
        url.append("&keywords=").append(StringUtils.encode(keyword));
        request(url.toString(), "QQ Map Mobile", true);
    }

    @Override
    public TaskResult parseResponse(boolean isSucceed, byte[] data, String encoding) {
        TaskResult result = new TaskResult(this);
        
        // Code 0 on success, 1 on failure. A parse exception is printed and reported as a failure.
        result.code = isSucceed ? 0 : 1;
        if (isSucceed) {
            // 加载成功
            Library libraryMsg = new Library();
            try {
                libraryMsg.parseFrom(new ByteArrayInputStream(data));
            } catch (IOException e) {
                e.printStackTrace();
                result.code = 1;
                return result;
            }
            // Documents are attached only when the reply info's height is 0. Otherwise the code
            // stays 0 with no data, so the listener is told of success with a null list.
            if (libraryMsg.getInfo().getHeight() == 0) {
                result.data = libraryMsg.getDocuments();
            }
        }
        return result;
    }

    @Override
    public void onResult(int resultCode, Object resultData) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onResult(resultCode == 0, (ArrayList)resultData);
        }
    }

}
