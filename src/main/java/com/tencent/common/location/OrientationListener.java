package com.tencent.common.location;

/**
 * 方向监听器的事件回调
 */
public interface OrientationListener {

    /**
     * 方向变化回调
     *
     * @param orientation 方向
     * @param tilt        倾斜角
     * @param roll        翻转角
     */
    void onOrientation(float orientation, float tilt, float roll);
}
