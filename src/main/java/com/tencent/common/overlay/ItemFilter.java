/*
 * Declares a predicate that decides whether a given MapItem is accepted.
 */
package com.tencent.common.overlay;

public interface ItemFilter {

    boolean accept(MapItem item);
}
