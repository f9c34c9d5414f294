/*
 * Accepts items not yet marked by clearUpdateFlags whose options active flag is set;
 * getPendingNotice broadcasts the match.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

class PendingNoticeFilter implements AppCheckFilter {
    final AppCheckManager manager;

    PendingNoticeFilter(AppCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean matches(Item info) {
        return !info.getMeta().isEnabled() && info.getOptions().isActive();
    }

}
