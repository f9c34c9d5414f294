/*
 * Collects line specifications, each a line name with optional stop ids, which the URL builder
 * joins into a by-id request. Lines keep the order they were added in.
 */
package com.tencent.common.route.model;

import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineIdQuery extends QueryParams
{
    private ArrayList lines;

    public LineIdQuery()
    {
        lines = new ArrayList();
    }

    public void replaceLine(String line, String stop_id)
    {
        // Drops every earlier line so the query holds exactly this one; unlike appendLine, the
        // name is not checked for emptiness here.
        lines.clear();
        lines.add(new LineSpec(line, stop_id));
    }

    public void addLine(String line, String stop_id)
    {
        appendLine(line, stop_id, null);
    }

    public void appendLine(String line, String stop_id, String stop_ids)
    {
        // Lines whose name StringUtils reports empty are skipped silently, so getLines may stay
        // empty and the URL builder then returns null.
        if (StringUtils.isEmpty(line))
        {
            return;
        } else
        {
            LineSpec spec = new LineSpec(line, stop_id, stop_ids);
            lines.add(spec);
            return;
        }
    }

    public List getLines()
    {
        return Collections.unmodifiableList(lines);
    }
}
