/*
 * After the rest of the chain has run, reduces the list to the tags of the one line nearest the
 * current location, found through a new LineCache built from the ids.
 */
package com.tencent.qqbus.abus.module.busalert.on.filter;

import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.module.linecache.LineCache;
import com.tencent.qqbus.abus.module.linecache.LineEntry;

import java.util.ArrayList;

public class NearestLineFilter extends BaseFilter {
    public NearestLineFilter(Filter next) {
        super(next);
    }

    @Override
    public ArrayList filter(ArrayList lines) {
        result = super.filter(lines);
        applyNearest();
        return result;
    }

    /**
     * A null result passes through untouched. An empty or null nearest id sets result to null,
     * which drops every line. A found id with no cache entry leaves result as the chain produced
     * it.
     */
    private void applyNearest() {
        if (this.result != null) {
            LineCache lineCache = new LineCache();
            lineCache.setLinesByIds(this.result);
            String lineId = lineCache.findNearestLine(LocationManager2.getInstance().getLocation());
            if (StringUtils.isEmpty(lineId)) {
                this.result = null;
            } else {
                LineEntry entry = lineCache.getEntry(lineId);
                if (entry != null) {
                    this.result = entry.getTags();
                }
            }
        }
    }
}
