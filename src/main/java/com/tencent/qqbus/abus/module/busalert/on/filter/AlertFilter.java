package com.tencent.qqbus.abus.module.busalert.on.filter;

import java.util.ArrayList;

/**
 * The boarding-alert filter chain: the given ids first pass params, then only recently updated
 * lines are kept, and of those the stop group nearest the current location gives the result.
 * The result may be null when no group is near.
 */
public class AlertFilter {
    private final Filter chain;

    public AlertFilter(FilterParams params) {
        chain = new NearestLineFilter(new RecentlyUpdatedFilter(params));
    }

    public ArrayList apply(ArrayList lineIds) {
        return chain.filter(lineIds);
    }
}
