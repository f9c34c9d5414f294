/*
 * Accepts items whose meta visible flag is unset; ignoreApk sets that flag, taking the item out of
 * countEnabled.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

final class EnabledFilter implements AppCheckFilter {

    /**
     * 确定APK是否启用
     *
     * @param channelInfo - 需要检查的项
     * @return - 返回true则使用，假则不使用。
     */
    @Override
    public boolean matches(Item channelInfo) {
        return !channelInfo.getMeta().isVisible();
    }
}
