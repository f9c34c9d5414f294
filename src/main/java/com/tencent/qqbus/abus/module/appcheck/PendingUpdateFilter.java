/*
 * Accepts items not yet marked by clearUpdateFlags whose options enabled flag is set;
 * getPendingUpdate shows the match as a notification.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

class PendingUpdateFilter implements AppCheckFilter {
    final AppCheckManager manager;

    PendingUpdateFilter(AppCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean matches(Item info) {
        return !info.getMeta().isEnabled() && info.getOptions().isEnabled();
    }
}
