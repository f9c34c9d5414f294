/*
 * Declares a source of a label string for a given PageRange tile.
 */
package com.tencent.common.overlay;

import com.tencent.common.proto.message.PageRange;

public interface LabelProvider {
    String getLabel(PageRange tile);
}
