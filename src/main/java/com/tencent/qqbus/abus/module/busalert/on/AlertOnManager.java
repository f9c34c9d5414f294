/*
 * Holds one BusAlertChecker per line id in an in-memory map. AlertOnService asks isAlerting for
 * each updated line, the dialog buttons call setAlerted, and AlertOffManager reads checker
 * timestamps through getOrCreateState.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.state.BusRouteInfo;

import java.util.HashMap;

public class AlertOnManager
{

    private static AlertOnManager instance;

    private HashMap stateMap = new HashMap();

    private AlertOnManager()
    {
    }

    public static AlertOnManager getInstance()
    {
        if (null == instance)
        {
            instance = new AlertOnManager();
        }
        return instance;
    }

    public void setAlerted(String stationId, boolean alerted)
    {
        // Ids with no checker yet are ignored, so nothing is stored for them.
        BusAlertChecker checker = (BusAlertChecker) stateMap.get(stationId);
        if (checker != null)
        {
            checker.setEnabled(alerted);
            // The current time becomes the alert time that AlertOffComparator sorts on.
            checker.setTimestamp(System.currentTimeMillis());
            stateMap.put(stationId, checker);
        }
    }

    public boolean isAlerting(String stationId)
    {
        BusRouteInfo station = RouteCacheManager.getInstance().getLine(stationId);
        boolean shouldAlert = false;
        // A checker is created only for lines that are cached and loaded; any other line reports
        // false.
        if (station != null && station.isLoaded())
        {
            BusAlertChecker state = getOrCreateState(stationId);
            shouldAlert = state.checkAlert();
        }
        return shouldAlert;
    }

    public BusAlertChecker getOrCreateState(String stationId)
    {
        BusAlertChecker state = (BusAlertChecker) stateMap.get(stationId);
        if (null == state)
        {
            state = new BusAlertChecker();
            state.setName(stationId);
            // A new checker starts enabled with no tags.
            state.setEnabled(true);
            state.clearTags();
            stateMap.put(stationId, state);
        }
        return state;
    }

    public void clearStates()
    {
        stateMap.clear();
    }
}
