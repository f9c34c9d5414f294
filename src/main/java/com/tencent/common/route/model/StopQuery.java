/*
 * Collects stop ids for a by-stop line request in insertion order, with no null or duplicate
 * check. The URL builder needs at least one id.
 */
package com.tencent.common.route.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StopQuery extends QueryParams
{
    private ArrayList stopIds;

    public StopQuery()
    {
        stopIds = new ArrayList();
    }

    public void addStopId(String stopId)
    {
        stopIds.add(stopId);
    }

    public List getStopIds()
    {
        return Collections.unmodifiableList(stopIds);
    }
}
