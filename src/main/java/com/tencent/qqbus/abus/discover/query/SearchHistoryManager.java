/*
 * Keeps a most-recent-first list of searched places in one shared Itinerary and persists it
 * through ImageCacheManager under a fixed key. restore must run before reads to bring in stored
 * entries. addHistory and clear write back at once, and save or flush can also be called directly.
 * query filters the in-memory list by text and city prefix, while the static sortByType and merge
 * reorder or combine lists the caller owns.
 */
package com.tencent.qqbus.abus.discover.query;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.proto.message.Itinerary;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/** 查找记录管理器 */
public class SearchHistoryManager {

    /** 历史记录存储key */
    private static final String KEY = "SearchHistoryList_Key";
    /**
     * Created lazily by the first getInstance call; every caller then shares the same history
     * object.
     */
    private static SearchHistoryManager instance = null;
    private Itinerary history = new Itinerary();

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public void restore() {
        loadFromStorage();
    }

    public void flush() {
        save();
    }

    /**
     * A record equal on nick and rank is removed before the new one goes to index 0, so searching
     * a place again moves it to the front instead of duplicating it. With no match, previous is
     * null and remove(null) drops nothing unless the list holds a null element.
     */
    public void addHistory(Detail detail) {
        Detail previous = findSameRecord(detail);

        history.getItems().remove(previous);
        history.getItems().add(0, detail);

        save();
    }


    public void save() {
        ImageCacheManager.getInstance().save(KEY, history);
    }

    public ArrayList getHistory() {
        return history.getItems();
    }


    /** 清空所有历史数据 */
    public void clear() {
        history.clearItems();

        save();
    }


    /** 从本地预加载查找历史数据 */
    private void loadFromStorage() {
        // Fills history in place. Any record whose rank is neither 0 nor -1 but whose name is
        // empty is reset to rank 0; for example, rank 2 with an empty name becomes 0, which
        // sortByType places in its last group.
        ImageCacheManager.getInstance().load(KEY, history);

        for (Detail detail : (ArrayList<Detail>) history.getItems()) {
            if (detail.getRank() != 0 && detail.getRank() != -1 && StringUtils.isEmpty(detail.getName())) {
                detail.setRank(0);
            }
        }
    }


    /**
     * 根据搜索内容进行查找历史记录查询
     *
     * @return ArrayList<Detail>
     */
    public ArrayList query(String key, String city) {
        ArrayList history = getHistory();
        if (history == null) {
            return null;
        }
        ArrayList<Detail> results = new ArrayList<>();
        for (Detail detail : (ArrayList<Detail>) history) {
            // A record is kept when its alias contains key and, if city is non-empty, its nick
            // starts with city; for example, city "Shenzhen" keeps nick "Shenzhen North" but not
            // "Guangzhou East".
            if (containsText(key, detail.getAlias()) && matchesPrefix(detail.getNick(), city)) {
                results.add(detail);
            }
        }
        return results;
    }

    private boolean matchesPrefix(String nick, String city) {
        return StringUtils.isEmpty(city) || (nick != null && nick.startsWith(city));
    }

    private boolean containsText(String key, String alias) {
        return StringUtils.contains(alias, key);
    }

    private Detail findSameRecord(Detail detail) {
        Detail previous = null;
        for (Detail record : (ArrayList<Detail>) history.getItems()) {
            // This is the same-record rule used by addHistory: equal nick and equal rank, and the
            // first match wins.
            if (record.getNick().equals(detail.getNick()) && record.getRank() == detail.getRank()) {
                previous = record;
                break;
            }
        }
        return previous;
    }


    public void merge(ArrayList items, ArrayList result) {
        // Keys are nick and rank concatenated, so nick "Park" with rank 1 gives "Park1". In items
        // the first record per key is kept, and records in result then overwrite entries with the
        // same key. items is rebuilt from the map, so its order afterwards follows HashMap
        // iteration, not input order.
        HashMap hashMap = new HashMap<String, Detail>();

        for (Detail detail : (ArrayList<Detail>) items) {
            if (!hashMap.containsKey(detail.getNick() + detail.getRank())) {
                hashMap.put(detail.getNick() + detail.getRank(), detail);
            }
        }

        for (Detail detail : (ArrayList<Detail>) result) {
            hashMap.put(detail.getNick() + detail.getRank(), detail);
        }

        Set set = hashMap.keySet();
        items.clear();
        for (Object aSet : set) {
            items.add(hashMap.get(aSet));
        }

        // 清理
        hashMap.clear();
    }

    /**
     * Groups run in the order -1, 1, 2 with the lines (3), 0, and the input order is kept inside
     * each group. Records with any other rank are dropped.
     */
    public static void sortByType(ArrayList results) {
        ArrayList<Detail> currentCity = new ArrayList<>();
        ArrayList<Detail> scenic = new ArrayList<>();
        ArrayList<Detail> bus = new ArrayList<>();
        ArrayList<Detail> other = new ArrayList<>();

        for (Detail detail : (ArrayList<Detail>) results) {
            if (detail.getRank() == -1) {
                currentCity.add(detail);
            } else if (detail.getRank() == 1) {
                scenic.add(detail);
            } else if (detail.getRank() == 2 || detail.getRank() == 3) {
                bus.add(detail);
            } else if (detail.getRank() == 0) {
                other.add(detail);
            }
        }

        results.clear();
        results.addAll(currentCity);
        results.addAll(scenic);
        results.addAll(bus);
        results.addAll(other);
    }
}
