/*
 * Orders alight-alert TagList entries for AlertOffManager.pickNearest so that the later alert time
 * comes first, and on a tie the later arrival time comes first.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import com.tencent.common.proto.message.TagList;

import java.util.Comparator;

class AlertOffComparator
    implements Comparator
{

    final AlertOffManager manager;

    AlertOffComparator(AlertOffManager alertoffmanager)
    {
        manager = alertoffmanager;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareAlerts((TagList)obj, (TagList)obj1);
    }

    public int compareAlerts(TagList alert1, TagList alert2)
    {
        // A null on either side counts as equal, so nulls keep no fixed place in the sort.
        if (null == alert1 || null == alert2)
        {
            return 0;
        }

        // getAlertTime goes through AlertOnManager.getOrCreateState, so comparing can create an
        // alert-on state for an id that had none.
        long alertTime1 = manager.getAlertTime(alert1);
        long alertTime2 = manager.getAlertTime(alert2);
        if (alertTime1 != alertTime2)
        {
            // Returns 1 when the first time is smaller, so larger times sort first: for times 100
            // and 200 the entry with 200 leads, and a missing time of -1 sorts after any larger
            // one.
            return (alertTime1 < alertTime2) ? 1 : -1;
        }

        long arriaval1 = manager.getArrivalTime(alert1);
        long arrival2 = manager.getArrivalTime(alert2);
        if (arriaval1 != arrival2)
        {
            return (arriaval1 < arrival2) ? 1 : -1;
        }

        return 0;
    }
}
