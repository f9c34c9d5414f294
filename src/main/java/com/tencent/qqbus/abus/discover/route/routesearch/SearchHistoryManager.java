/*
 * Process-wide store of past origin-destination searches, held as a SpanList in memory and saved
 * through a cache manager under a fixed key. Each new record goes to the front after one matching
 * entry is removed, and every change is written at once. The constructor starts empty, so saved
 * entries appear only after restoreHistory loads them. searchHistory filters records by comparing
 * the origin's alias with a city code.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.proto.message.Span;
import com.tencent.common.proto.message.SpanList;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchHistoryManager {
    private static SearchHistoryManager instance = null;
    SpanList history;
    private final String historyKey;

    public SearchHistoryManager() {
        this.historyKey = "Route_SearchHistoryList_Key";
        this.history = new SpanList();
    }

    public static SearchHistoryManager getInstance() {
        // Created on the first call and returned on every later one.
        if (instance == null) {
            instance = new SearchHistoryManager();
        }

        return instance;
    }

    public void restoreHistory() {
        this.readHistory();
    }

    public void storeHistory() {
        this.writeHistory();
    }

    private void addToHistory(Span record) {
        Span dupItem = this.findDuplicate(record);
        // Removing null when nothing matches changes nothing; at most one duplicate is removed,
        // and the new record goes to index 0 so the newest search is listed first.
        this.history.getSpans().remove(dupItem);
        this.history.getSpans().add(0, record);
        this.writeHistory();
    }

    /**
     * A stored span t matches when both points are the same, or when one point is the same and the
     * other point's nicknames in both spans equal the fixed literal checked by isMyLocation. For
     * example, a new A-to-literal record matches a stored A-to-literal span even if the literal
     * points' ranks differ. The loop returns the first match, or null.
     */
    private Span findDuplicate(Span span) {
        Iterator iterator = this.history.getSpans().iterator();

        Span t;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            t = (Span) iterator.next();
        } while ((!isSamePoint(t.getFirst(), span.getFirst()) || !this.isSamePoint(t.getSecond(), span.getSecond())) && (!this.isSamePoint(t.getFirst(), span.getFirst()) || !this.isMyLocation(span.getSecond().getNick(), t.getSecond().getNick())) && (!this.isSamePoint(t.getSecond(), span.getSecond()) || !this.isMyLocation(span.getFirst().getNick(), t.getFirst().getNick())));

        return t;
    }

    private boolean isSamePoint(Detail p1, Detail p2) {
        // Points match on nickname and rank only; attachments are not compared.
        return p1.getNick().equals(p2.getNick()) && p1.getRank() == p2.getRank();
    }

    private boolean isMyLocation(String p1, String p2) {
        return p1.equals(p2) && p1.equals("我的位置");
    }

    public void writeHistory() {
        ImageCacheManager.getInstance().save("Route_SearchHistoryList_Key", this.history);
    }

    public ArrayList<Span> getHistoryList() {
        return this.history.getSpans();
    }

    public void clearHistory() {
        this.history.clearSpans();
        this.writeHistory();
    }

    private void readHistory() {
        ImageCacheManager.getInstance().load("Route_SearchHistoryList_Key", this.history);
    }

    /**
     * Returns a new list holding only the spans whose origin alias equals the given city; the
     * stored list is left as it is.
     */
    public ArrayList<Span> searchHistory(String city) {
        ArrayList<Span> list = this.getHistoryList();
        ArrayList<Span> result = new ArrayList<Span>();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Span span = (Span) iterator.next();
                if (this.matchKeyword(city, span.getFirst().getAlias())) {
                    result.add(span);
                }
            }
        }

        return result;
    }

    public void addRecord(String city, Detail fromPoi, Detail toPoi) {
        Span record = new Span();
        record.setSecond(toPoi);
        record.setFirst(fromPoi);
        this.addToHistory(record);
    }

    private boolean matchKeyword(String src, String destination) {
        return StringUtils.isEqual(destination, src);
    }
}
