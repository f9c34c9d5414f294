/*
 * Pairs a line name with an ordered list of stop ids. Null ids passed to the constructor are
 * dropped, so the list holds only non-null values.
 */
package com.tencent.common.route.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineSpec
{
    private ArrayList stopIds;
    private String lineName;

    public LineSpec(String lineName, String... stopIdList)
    {
        stopIds = new ArrayList();
        this.lineName = lineName;
        // A null varargs array leaves the list empty rather than failing; addLine passes its stop
        // id plus a null, and only the stop id is kept.
        if (stopIdList != null)
        {
            for (String stopId : stopIdList)
            {
                // null entries are skipped
                if (stopId != null)
                {
                    this.stopIds.add(stopId);
                }
            }
        }
    }

    public String getLineName()
    {
        return lineName;
    }

    public List getStopIds()
    {
        return Collections.unmodifiableList(stopIds);
    }
}
