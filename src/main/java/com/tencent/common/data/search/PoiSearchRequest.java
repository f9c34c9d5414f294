/*
 * Performs one POI suggest request on behalf of PoiSearchService. parseResponse decodes and parses
 * the reply, then keeps only the entries whose note matches the stored keyword. onResult hands the
 * code and list back to the service's onEvent.
 */
package com.tencent.common.data.search;

import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.ByteDecoder;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;

class PoiSearchRequest extends ResultCallback {
    final PoiSearchService owner;
    /** 用于过滤搜索结果的城市名 */
    private String keyword;

    PoiSearchRequest(PoiSearchService service) {
        super();
        this.owner = service;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onResult(int resultCode, Object resultData) {
        owner.onEvent(resultCode, resultData);
    }

    @Override
    public TaskResult parseResponse(boolean isSucceed, byte[] data, String encoding) {
        int code = 0;
        List dest = null;
        // A failed or cancelled request gets code 1 and no list.
        if (isSucceed && !isCancelled()) {
            try {
                dest = PoiSearchService.parseResponse(ByteDecoder.decode(data), encoding);
                // 对poi搜索结果进行过滤
                dest = filterResults(dest);
            } catch (Exception e) {
                // Any exception during decoding, parsing or filtering becomes code 1, including
                // the one raised when the parser returns a null list.
                code = 1;
            }

        } else {
            code = 1;
        }
        return new TaskResult(this, code, dest);
    }
    
    
    
    /**
     * Builds a new list in source order, keeping each Detail whose note matches the keyword.
     */
    private List filterResults(List list) {
        List result = new ArrayList();
        
        for (Object object : list) {
            Detail d = (Detail) object;
            if (matchesKeyword(d.getNote(), keyword)) {
                result.add(d);
            }
        }
        return result;
    }    
    
    /**
     * 判断两个字符串是否非空且互相包含
     * @param pos
     * @param keywordPos
     * @return
     */
    private boolean matchesKeyword(String pos, String keywordPos) {
        if (StringUtils.isEmpty(pos) || StringUtils.isEmpty(keywordPos)) {
            return false;
        }
        // Containment is checked both ways, so note "Beijing City" with keyword "Beijing" matches,
        // and so would the reverse.
        return pos.contains(keywordPos) || keywordPos.contains(pos);
    }
}
