package com.tencent.common.location;

/**
 * <p/> 定义了事件监听器的接口
 */
public interface EventListener {

    /**
     * 接收事件回调
     *
     * @param eventType 事件类型
     * @param eventSrc  事件源
     */
    void onEvent(int eventType, Object eventSrc);

}
