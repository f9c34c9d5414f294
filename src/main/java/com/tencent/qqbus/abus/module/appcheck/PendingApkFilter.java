/*
 * Accepts items not yet marked by clearUpdateFlags whose options hidden flag is set; getPendingApk
 * shows the match as a dialog.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

class PendingApkFilter implements AppCheckFilter {
    final AppCheckManager manager;

    PendingApkFilter(AppCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean matches(Item info) {
        return !info.getMeta().isEnabled() && info.getOptions().isHidden();
    }
}
