/*
 * Base link in a chain of list filters: each filter first runs the next one, or passes the input
 * through when there is none, and stores the outcome in result for subclasses to narrow.
 */
package com.tencent.qqbus.abus.module.busalert.on.filter;

import java.util.ArrayList;

public class BaseFilter implements Filter {
    protected ArrayList result;
    protected Filter next;

    public BaseFilter(Filter next) {
        this.next = next;
    }

    /**
     * Because subclasses call this first, the innermost filter of the chain runs before the outer
     * ones.
     */
    @Override
    public ArrayList filter(ArrayList lines) {
        if (this.next != null) {
            result = this.next.filter(lines);
        } else {
            result = lines;
        }
        return result;
    }
}
