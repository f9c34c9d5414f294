/*
 * Keeps an insertion-ordered map from a current stop name to a LineEntry whose tags list the line
 * ids seen at that stop. Lines come from RouteCacheManager, either as a full replacement through
 * setLinesByIds or updateLines, or one at a time through addLine and removeLine, and these changes
 * end by sending all tag ids to the LineCacheListener. addLine moves its stop to the front, so key
 * order reflects recent additions, which getLineKeys, buildSnapshot and findNearestLine follow.
 * loadSnapshot rebuilds the map from a saved RecordList keyed by record title.
 */
package com.tencent.qqbus.abus.module.linecache;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.proto.message.RecordList;
import com.tencent.common.proto.message.RefreshState;
import com.tencent.common.proto.message.ReportRecord;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.util.env.MapProjection;
import com.tencent.qqbus.abus.common.location.LocationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 缓存某条路线或者某个站点的上报收集器。
 * @usage 初始化（loadSnapshot）
 *        addLine(L1); 增加监控站点
 *        addLine(L2);
 *        removeLine(L1); 删除监控站点
 *        addLine(L1) 增加监控站点
 */
public class LineCache
{
    /** 以站点名称为索引 **/
    private LinkedHashMap entries = new LinkedHashMap();
    /**
     * May stay null; notifyListener then builds the id list and sends nothing.
     */
    private LineCacheListener listener;

    /**
     * Drops all entries without notifying the listener.
     */
    public void clearAll()
    {
       entries.clear();
    }

    /**
     * Ids with no line in RouteCacheManager are skipped before the list replaces the cache
     * contents.
     */
    public void setLinesByIds(ArrayList ids)
    {
        ArrayList lines = new ArrayList();
        for (String val : (ArrayList<String>) ids)
        {
            BusRouteInfo info = RouteCacheManager.getInstance().getLine(val);
            if (info != null)
            {
                lines.add(info);
            }
        }
        updateLines(lines);
    }

    /**
     * Replaces the contents while keeping known stops in their old order: tags are emptied, each
     * line adds its id to its stop's entry or creates a new entry at the end, then stops that got
     * no line are dropped. With {S1:[a], S2:[b]} and lines a at S1 and c at S3, the result is
     * {S1:[a], S3:[c]}.
     */
    public void updateLines(List lines)
    {
        Set keyset=entries.keySet();
        for (String key : (Set<String>) keyset)
        {
            LineEntry entry = (LineEntry) entries.get(key);
            entry.getTags().clear();
        }

        for (Object obj : lines)
        {
            BusRouteInfo routeinfo = (BusRouteInfo) obj;
            String name = routeinfo.getCurrentStopName();
            if (entries.containsKey(name))
            {
                LineEntry re = (LineEntry) entries.get(name);
                // A line id already tagged is skipped, so repeated lines count once.
                if (!re.getTags().contains(routeinfo.getLineId()))
                {
                    re.getTags().add(routeinfo.getLineId());
                }
            }
            else
            {
                LineEntry record = createEntry(routeinfo, name);
                entries.put(name, record);
            }
        }

        removeEmptyEntries();
        notifyListener();
    }

    /**
     * Keys are collected first and removed afterwards, since removing from the map while iterating
     * its key set would throw ConcurrentModificationException.
     */
    private void removeEmptyEntries()
    {
        Set keyset=entries.keySet();

        ArrayList removeKeys=new ArrayList();
        for (String key : (Set<String>) keyset)
        {
            LineEntry en = (LineEntry) entries.get(key);
            int size = en.getTags().size();
            if (size == 0)
            {
                removeKeys.add(key);
            }
        }

        for (String removeKey : (ArrayList<String>) removeKeys)
        {
            entries.remove(removeKey);
        }
    }

    /**
     * 把某个站点的所有上报线路提取出来
     */
    public LinkedList getStops(String stopname)
    {
        // Returns null for an unknown stop; otherwise each tag id is looked up in
        // RouteCacheManager and inserted at the head, so tags [a, b, c] come back as [c, b, a].
        if (!entries.containsKey(stopname))
        {
            return null;
        }
        else
        {
            LineEntry en = (LineEntry) entries.get(stopname);
            LinkedList infos = new LinkedList();
            for (String id : (ArrayList<String>) en.getTags())
            {
                infos.add(0, RouteCacheManager.getInstance().getLine(id));
            }
            return infos;
        }
    }

    /**
     * A new entry starts with the line's id as its only tag, the current stop id as source and the
     * stop location as detail.
     */
    private LineEntry createEntry(BusRouteInfo routeinfo, String stopname)
    {
        LineEntry record = new LineEntry();
        record.getTags().add(routeinfo.getLineId());
        record.setSource(routeinfo.getCurrentStopId());
        record.setDetail(routeinfo.getCurrentStopLocation());
        record.setTitle(stopname);
        return record;
    }

    /**
     * Flattens all tag ids in key order into one list and sends it even when it is empty.
     */
    private void notifyListener()
    {
        LinkedList alllines = new LinkedList();
        Set keyset=entries.keySet();
        if (keyset != null)
        {
            for (String key : (Set<String>) keyset)
            {
                LineEntry en = (LineEntry) entries.get(key);
                if (en != null)
                {
                    ArrayList ids = en.getTags();
                    alllines.addAll(ids);
                }
            }

            if (this.listener != null) {
                listener.onLinesChanged(alllines);
            }
        }
    }

    /**
     * 导出页面展示快照。
     */
    public RecordList buildSnapshot()
    {
        // Entries go into the record list themselves, in key order; LineEntry extends
        // ReportRecord, so loadSnapshot can read them back.
        RecordList records = new RecordList();
        Set keyset = entries.keySet();

        for (String key : (Set<String>) keyset)
        {
            ReportRecord rc = (ReportRecord) this.entries.get(key);
            records.getRecords().add(rc);
        }

        return records;
    }

    public LineEntry getEntry(String stopName)
    {
        LineEntry en = (LineEntry)this.entries.get(stopName);

        return en;
    }

    public int entryCount()
    {
        Set keyset=entries.keySet();
        return keyset == null? 0: keyset.size();
    }

    /**
     * Finds the line's current stop through RouteCacheManager, drops the id from that stop's tags
     * and removes the stop once no tags remain. Unknown lines, blank stop names and stops not in
     * the map change nothing and notify no one.
     */
    public void removeLine(String lineid)
    {
        BusRouteInfo routeinfo = RouteCacheManager.getInstance().getLine(lineid);
        if (routeinfo == null) {
            return;
        }

        String key = routeinfo.getCurrentStopName();
        if (StringUtils.isEmpty(key)) {
            return;
        }

        LineEntry entry = (LineEntry) this.entries.get(key);
        if (entry != null)
        {
            entry.getTags().remove(routeinfo.getLineId());
            if (entry.getTags().size() == 0)
            {
                this.entries.remove(key);
            }

            notifyListener();
        }
    }

    /**
     * Largest tag count of any stop, 0 when the cache is empty.
     */
    public int maxStopCount()
    {
        int max=0;
        Set keyset=entries.keySet();
        for (String key : (Set<String>) keyset)
        {
            int size = ((LineEntry) entries.get(key)).getTags().size();
            if (size > max)
            {
                max = size;
            }
        }
        return max;
    }

    /**
     * 按插入顺序组织的所有站点名列表。
     */
    public ArrayList getLineKeys()
    {
        ArrayList keys = new ArrayList();
        Set keyset=entries.keySet();
        keys.addAll(keyset);

        return keys;
    }

    /**
     * 1. 如果存在，则完成合并；
     * 2. 不存在，就新建。
     */
    public void addLine(BusRouteInfo info)
    {
        String name = info.getCurrentStopName();
        // Lines without a current stop name are ignored and no one is notified.
        if (StringUtils.isEmpty(name)) {
            return;
        }

        LineEntry re=null;
        // An existing stop is taken out and its line id moved to the head of its tags, dropping
        // any earlier copy, so adding b to [a, b] gives [b, a].
        if (entries.containsKey(name))
        {
            re = (LineEntry) entries.get(name);
            // 切换到最前面
            entries.remove(name);
            re.getTags().remove(info.getLineId());
            re.getTags().add(0, info.getLineId());
        }
        else
        {
            re = createEntry(info, name);
        }

        putFirst(name, re);
        notifyListener();
    }

    /**
     * LinkedHashMap cannot insert at the front, so a new map is built with this key first followed
     * by the old entries; addLine removes the key from the old map before calling.
     */
    private void putFirst(String key, LineEntry record)
    {
        LinkedHashMap newentries=new LinkedHashMap();
        newentries.put(key, record);
        newentries.putAll(this.entries);
        this.entries=newentries;
    }

    /**
     * Keys follow the saved record order by title; a later record with a repeated title replaces
     * the earlier value but keeps the earlier position.
     */
    public void loadSnapshot(RecordList records)
    {
        this.entries.clear();

        for (ReportRecord rc : (ArrayList<ReportRecord>)records.getRecords())
        {
            LineEntry entry = toEntry(rc);
            this.entries.put(entry.getTitle(), entry);
        }

        this.notifyListener();
    }

    private LineEntry toEntry(ReportRecord rc)
    {
        LineEntry rs = null;

        rs = new LineEntry();

        rs.setTitle(rc.getTitle());
        rs.setTags(rc.getTags());
        rs.setDetail(rc.getDetail());
        rs.setSource(rc.getSource());
        rs.setTimestamp(rc.getTimestamp());
        rs.setState(rc.getState());
        return rs;
    }

    /**
     * Sets the refresh state on the entry keyed by that stop name; unknown names are ignored.
     */
    public void setEntryData(String stopid, RefreshState data)
    {
        LineEntry en = this.getEntry(stopid);
        if (en != null)
        {
            en.setState(data);
        }
    }

    public void setListener(LineCacheListener listener)
    {
        this.listener = listener;
    }

    /**
     * 从最近的站点中选择一个距离200米以内包含实时数据的站点。
     */
    public String findNearestLine(LocationInfo location)
    {
        // Only stops with a detail location are measured; starting the minimum at 200 lets only
        // closer stops count, and the strict comparison lets the earlier key win a tie. Returns an
        // empty string when location is null or no stop is close enough.
        String id="";
        float minDistance = 200;

        if(location == null)
        {
            return id;
        }

        ArrayList keys = this.getLineKeys();
        for (String key : (ArrayList<String>) keys)
        {
            LineEntry entry = this.getEntry(key);
            if (entry.hasDetail())
            {
                float dis = MapProjection.distanceBetween(location.latLng,entry.getDetail());
                if (dis < minDistance)
                {
                    minDistance = dis;
                    id = key;
                }
            }
        }

        return id;
    }
}
