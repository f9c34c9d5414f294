/*
 * Adds first-tag helpers to ReportRecord: getFirstStop returns the first tag or an empty string,
 * and isFirstStop compares that tag with the given id.
 */
package com.tencent.qqbus.abus.module.linecache;

import com.tencent.common.proto.message.ReportRecord;

/**
 * 缓存线路信息
 */
public class LineEntry extends ReportRecord
{
    public boolean isFirstStop(String stopid)
    {
        return hasTags() && getTags().size() > 0 && ((String) getTags().get(0)).equals(stopid);
    }

    public String getFirstStop()
    {
        return (hasTags() && getTags().size() > 0)?
                (String) getTags().get(0): "";
    }
}
