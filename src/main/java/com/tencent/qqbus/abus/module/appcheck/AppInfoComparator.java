/*
 * Orders Items by descending priority for Collections.sort in AppCheckManager; for example,
 * priorities 3 and 7 give 7 - 3 = 4, which is above 0, so 7 sorts first. A null on either side
 * compares as equal.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

import java.util.Comparator;

class AppInfoComparator implements Comparator {
    final AppCheckManager manager;

    AppInfoComparator(AppCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareById((Item)lhs, (Item)rhs);
    }

    public int compareById(Item left, Item right) {
        int diff = 0;
        if(left != null && right != null)
        {
            // 优先级越大的越靠前
            diff = right.getPriority() - left.getPriority();
        }
        return diff;
    }

}
