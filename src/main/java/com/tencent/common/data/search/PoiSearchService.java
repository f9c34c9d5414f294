/*
 * Runs POI suggest searches through one shared service object and publishes the parsed results as
 * events to registered listeners. search formats the suggest URL and starts the single reused
 * PoiSearchRequest, cancelling the previous one first. That request calls the static
 * parseResponse, filters the entries by city and reports back through onEvent. parseResponse turns
 * the JSON reply into Detail objects that carry each entry's uid, name, address, scaled point,
 * type and city.
 */
package com.tencent.common.data.search;

import com.tencent.common.CommonManager;
import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.location.EventDispatcher;
import com.tencent.common.location.MapUrls;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.ResponseText;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POI搜索
 *
 */
public class PoiSearchService extends EventDispatcher {

    /**
     * POI搜索服务的单例引用
     */
    private static PoiSearchService instance;
    
    /**
     * 当前正在进行的请求
     */
    private PoiSearchRequest request;

    /**
     * 获取POI搜索服务单例
     * @return
     */
    public static PoiSearchService getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new PoiSearchService();
        }
        return instance;
    }

    /**
     * 私有构造函数，使用上面方法获取服务
     */
    private PoiSearchService() {

    }

    /**
     * 搜索POI
     * @param city 城市
     * @param keyword 关键字
     */
    public void search(String city, String keyword) {
        // An empty keyword sends nothing, so no event follows.
        if (!StringUtils.isEmpty(keyword)) {        
            String url = String.format(MapUrls.suggestUrl, StringUtils.encode(city), 
                StringUtils.encode(keyword),
                CommonManager.getAppVersion());
            // One request object is reused; starting a new search cancels the previous one before
            // sending again.
            if (request == null) {
                request = new PoiSearchRequest(this);
            } else {
                request.cancel();
            }
            // The city, not the keyword, becomes the request's filter text, which is matched
            // against each result's city name.
            request.setKeyword(city);
            request.request(url, "QQ Map Mobile", true);
        }
    }
    
    /**
     * 根据搜索请求返回的内容组装成List
     * 
     * @param data
     * @return 当POI搜索结果异常时，返回null
     */
    public static List parseResponse(byte[] data, String encoding) {
        List result = null;
        // Null or empty data gives null rather than an empty list.
        if (data == null || data.length == 0) {
            return result;
        }
        
        JSONObject json = null;
        try {
            // The bytes are decoded with the given encoding and cleaned before parsing. A parse
            // failure leaves json null, and the method then returns null.
            String jsonStr = ResponseText.clean(new String(data, encoding));
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (json != null) {
            // 搜索的结果统一都在Key为"detail"结点中
            JSONObject info = json.optJSONObject("info");
            if (!info.has("error") || info.optInt("error") == 0) {
                // Only type 5 replies are read; any other type, or a nonzero error, returns null.
                if (info.optInt("type") == 5) {
                    result = new ArrayList();
                    JSONArray pois = json.optJSONArray("detail");
                    int count = pois.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject detail = pois.optJSONObject(i);
                        Detail poi = new Detail();
                        poi.setName(detail.optString("uid"));
                        poi.setNick(detail.optString("name"));
                        poi.setTag(detail.optString("addr"));
                        double x = detail.optDouble("pointx");
                        double y = detail.optDouble("pointy");
                        // Degrees are scaled by one million and truncated, so 116.397 becomes
                        // 116397000. createPoint takes latitude first, so y goes in as latitude
                        // and x as longitude.
                        int mx = (int) (1e6 * x);
                        int my = (int) (1e6 * y);
                        PageRange p = GeoUtil.createPoint(my, mx);
                        poi.setAttachment(p);
                        poi.setRank(detail.optInt("type"));
                        // Entries of type 0 are refined by typecode. Both listed codes become type
                        // 3 and differ only in the age value.
                        if (poi.getRank() == 0) {
                            // 按typecode细分类型
                            String type = detail.optString("typecode");
                            if (type.equals("271021")) {
                                poi.setAge(3);
                                poi.setRank(3);
                            } else if (type.equals("271022")) {
                                poi.setAge(2);
                                poi.setRank(3);
                            }
                        }
                        // The city name stored as the note is what PoiSearchRequest compares with
                        // the searched city.
                        JSONObject city = detail.optJSONObject("city");
                        if (city != null) {
                            poi.setNote(city.optString("cname"));
                            poi.setAlias(city.optString("ccode"));
                        }

                        result.add(poi);
                    }
                }
            }
        }
        
        return result;
    }
}
