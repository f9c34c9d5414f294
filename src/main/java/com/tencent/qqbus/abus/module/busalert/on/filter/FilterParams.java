package com.tencent.qqbus.abus.module.busalert.on.filter;

/**
 * Head of the boarding-alert filter chain. It passes the line ids on unchanged, or runs the next
 * filter when one is given.
 */
public class FilterParams extends BaseFilter {
    public FilterParams(Filter next) {
        super(next);
    }
}
