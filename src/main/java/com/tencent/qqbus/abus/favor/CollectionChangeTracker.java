/*
 * Detects changes to favourite lines between two moments. takeSnapshot keeps deep copies of the
 * routes, and setLatestAndDiff then compares the latest routes with them pair by pair. It records
 * a CollectionChange for each line whose state, name or target station differs. The list of
 * changes only grows, and findChangeById and countPending read it for the list view and its
 * counters.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.util.base.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionChangeTracker {

    private List      snapshot    = new ArrayList();
    private List      newList;
    private List      changes     = new ArrayList();

    /**
     * Appends to any earlier snapshot instead of replacing it.
     */
    public void takeSnapshot(List list) {
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            BusRouteInfo route = (BusRouteInfo)iterator.next();
            BusRouteInfo snap = new BusRouteInfo();
            // Serialising and parsing back yields an independent copy, so later edits to the
            // cached route do not alter the snapshot.
            MessageUtils.parseFrom(MessageUtils.toBytes(route), snap);
            this.snapshot.add(snap);
        }
    }

    public void setLatestAndDiff(List latestList) {
        this.newList = latestList;
        this.diffSnapshots();
    }

    private void diffSnapshots() {
        // Only equal-length lists are compared, by index, and a pair with different line ids is
        // skipped, so a reordering such as A, B becoming B, A records nothing.
        if(this.snapshot.size() == this.newList.size()) {
            for(int i = 0; i != this.newList.size(); ++i) {
                BusRouteInfo snap   = (BusRouteInfo)this.snapshot.get(i);
                BusRouteInfo latest = (BusRouteInfo)this.newList.get(i);

                if(!snap.getLineId().equals(latest.getLineId())) {
                    continue;
                }

                CollectionChange change = new CollectionChange();
                change.setId(snap.getLineId());

                boolean needAdd = false;

                // A state flag going from 0 to 1 is recorded as flag 1 and skips the name and
                // station checks.
                if(snap.getStateFlag() == 0 && latest.getStateFlag() == 1) {
                    change.addFlag(1);
                    needAdd = true;
                } else {
                    if(!snap.getLineName().equals(latest.getLineName())) {
                        change.addFlag(2);
                        change.appendMessage(snap.getLineName() + "已改名为" + latest.getLineName());
                        needAdd = true;
                    }

                    // Without a target station only a rename can be recorded, so the change is
                    // added here and the station checks are skipped.
                    String stationName = snap.getTargetStation();
                    if(StringUtils.isEmpty(stationName)) {
                        if(needAdd) {
                            this.changes.add(change);
                        }
                        continue;
                    }

                    BusRouteMessage snapStation = RouteUtil.findStationByName(snap, stationName);
                    BusRouteMessage latestStation = RouteUtil.findStationByName(latest, stationName);
                    if(snapStation != null) {
                        // The target station is gone from the latest route: flag 4 is set, and the
                        // cached line's last stop is cleared and saved.
                        if(latestStation == null) {
                            change.addFlag(4);
                            change.appendMessage(snapStation.getCity() + "已取消");
                            BusRouteInfo l = RouteCacheManager.getInstance().getLine(snap.getLineId());
                            l.setLastStop(null);
                            RouteCacheManager.getInstance().saveLine(l, true);
                            needAdd = true;
                        } else if(!snapStation.getCity().equals(latestStation.getCity())) {
                            change.addFlag(8);
                            change.appendMessage(snapStation.getCity() + "已改名为" + latestStation.getCity());
                            needAdd = true;
                        }
                    }
                }

                if(needAdd) {
                    this.changes.add(change);
                }
            }
        }
    }

    /**
     * A linear search that returns the first change with this id in insertion order, or null when
     * none matches.
     */
    public CollectionChange findChangeById(String id) {
        Iterator iterator = this.changes.iterator();

        CollectionChange change;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            change = (CollectionChange)iterator.next();
        } while(!id.equals(change.getId()));

        return change;
    }

    public int countPending() {
        int count = 0;
        Iterator iterator = this.changes.iterator();

        while(iterator.hasNext()) {
            CollectionChange change = (CollectionChange)iterator.next();
            if(!change.isRead()) {
                ++count;
            }
        }

        return count;
    }
}
