/*
 * Turns raw orientation-sensor readings into a smoothed compass heading and passes it, with tilt
 * and roll, to registered OrientationListener objects. As an OrientationEventListener it records
 * the device rotation in degrees, and as a SensorEventListener it receives azimuth readings,
 * averages them and, in landscape, shifts them by that rotation. Both sources are switched on when
 * the list goes from empty to one listener and off when it becomes empty again, so every
 * addListener needs a matching removeListener. init creates the shared instance and getInstance
 * returns it, or null before init.
 */
package com.tencent.common.location;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备方向传感器
 * <p/>
 * 为客户端提供了方便的 OrientationListener 接口，隐藏了 OrientationEventListener 和
 * SensorEventListener 的实现细节
 */
public class OrientationSensor extends OrientationEventListener implements
        SensorEventListener {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 方位角
     */
    private float azimuth;

    /**
     * 当前方向
     */
    private int orientation;

    /**
     * 监听器列表
     */
    private List listeners;

    /**
     * 单例实例
     */
    private static OrientationSensor instance;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public OrientationSensor(Context context) {
        // The delay passed to the superclass sets the rate of rotation events; they only start
        // flowing once addListener calls enable().
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        listeners = new ArrayList();
        this.context = context;
    }

    /**
     * 初始化单例实例
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Only the first Context is kept; later calls do nothing while an instance exists.
        if (instance == null) {
            instance = new OrientationSensor(context);
        }
    }

    /**
     * 获得单例实例
     *
     * @return 单例实例
     */
    public static OrientationSensor getInstance() {
        return instance;
    }

    /**
     * 增加方向传感器回调接口，仅当加入的是第一个监听器时，启动方向事件监听并注册传感器，否则直接将监听器加入队列
     *
     * @param listener 方向传感器回调接口
     */
    public void addListener(OrientationListener listener) {
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
        // Only the step from zero to one listener registers anything, so a second listener does
        // not register the sensor twice.
        if (listeners.size() != 1) {
            return;
        }
        // Any exception from enable or the sensor service is swallowed, and the listener stays in
        // the list even if nothing was registered.
        try {
            // 加入第一个监听器时，enable方向事件监听
            enable();
            SensorManager manager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);

            // Only the first orientation sensor is used; if the device has none, rotation tracking
            // runs but this object receives no sensor events and listeners are never called.
            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (!sensors.isEmpty()) {
                // 如果可使用设备角度事件，那么注册之
                manager.registerListener(this, sensors.get(0),
                        SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 移除方向传感器回调接口，仅当监听器列表为空时，停止方向事件监听并注销传感器
     *
     * @param listener 方向传感器回调接口
     */
    public void removeListener(OrientationListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }

        listeners.remove(listener);
        // Mirror of addListener: hardware is released only when the last listener leaves.
        if (!listeners.isEmpty()) {
            return;
        }

        try {
            // 在列表已空时，停止方向事件监听
            disable();
            SensorManager manager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);

            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (!sensors.isEmpty()) {
                // 如果可使用设备角度事件，那么注销传感器
                manager.unregisterListener(this);
            }
        } catch (Exception e) {

        }

    }

    /* (non-Javadoc)
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /* (non-Javadoc)
     * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float azimuth = event.values[0];
            float tile = event.values[1];
            float roll = event.values[2];
            if (azimuth == 0) {
                // 为0时值无效，抛弃
                return;
            }

            if (Math.abs(this.azimuth - azimuth) > 30) {
                // 差距大于30度时仅记录结果，不做模糊处理
                this.azimuth = azimuth;
                return;
            }

            // Readings within 30 degrees of the previous one are averaged with it: previous 100,
            // new 110 gives 105, which becomes the new reference. A larger jump, such as 100 to
            // 140 or 359 to 1 across north, is stored as-is and not dispatched. Because
            // this.azimuth starts at 0, a first reading above 30 is only stored.
            azimuth = (azimuth + this.azimuth) / 2;

            this.azimuth = azimuth;

            // Landscape is read from the current resource configuration; if that read fails the
            // heading is left uncorrected.
            boolean isHorizontal = false;
            try {

                Configuration config = context.getResources()
                        .getConfiguration();
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isHorizontal = true;
                }
            } catch (Exception e) {
            }

            // Uses the rotation last stored by onOrientationChanged, 0 until the first event.
            // Example in landscape: rotation 90 and azimuth 100 give (270 + 100) % 360 = 10. A
            // rotation of 45 or less, or 315 and above, falls through uncorrected.
            int orientation = this.orientation;

            // 如果手机朝向不是正面，需要对罗盘方向进行调整
            if (isHorizontal && orientation > 45 && orientation <= 135) {
                // 右横
                azimuth = (270 + azimuth) % 360;
            } else if (isHorizontal && orientation > 135 && orientation <= 225) {
                // 顶横
                azimuth = (180 + azimuth) % 360;
            } else if (isHorizontal && orientation > 225 && orientation < 315) {
                // 左横
                azimuth = (90 + azimuth) % 360;
            }

            // Every listener receives the same corrected azimuth together with the raw tilt and
            // roll values.
            if (listeners != null) {
                for (OrientationListener listener : (List<OrientationListener>) listeners) {
                    // 分发方向变化事件
                    listener.onOrientation(azimuth, tile, roll);
                }
            }
        }
    }

    /**
     * 获得设备角度变化，记录角度，用于纠正指南针的偏向
     *
     * @param orientation 角度
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation < 0) {
            // 角度未知时忽略
            return;
        }

        // An unknown (negative) rotation keeps the previous value instead of resetting it; the
        // stored value is read only by onSensorChanged.
        this.orientation = orientation;
    }
}
