package com.tencent.common.wkwidget;

/**
 * NONE makes both touch handlers return false at once. Set the mode before setRefreshLayouts.
 */
public enum Mode {
    BOTH,       // pull up to refresh footer and pull down to refresh header
    PULL_FROM_END,  // only pull up to refresh footer
    PULL_FROM_START,    // only pull down to refresh header
    NONE;       // pulling disabled

    boolean allowsPullFromEnd() {
        return this == BOTH || this == PULL_FROM_END;
    }

    boolean allowsPullFromStart() {
        return this == BOTH || this == PULL_FROM_START;
    }

    boolean allowsPull() {
        return this != NONE;
    }
}
