package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.Item;

public interface AppCheckFilter {
    /**
     * 判断当前channel是否应该使用
     * @param channelInfo - 当前需要判断的渠道
     * @return            - 如果希望使用，则返回true，否则返回false
     */
    boolean matches(Item channelInfo);
}
