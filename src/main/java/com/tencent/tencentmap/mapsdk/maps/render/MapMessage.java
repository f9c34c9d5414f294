/*
 * Plain message record passed through EventQueue. It carries an integer type plus optional
 * offsets, a Message, a runnable or a MapCallbackRunner, and an urgent flag that lets it survive
 * EventQueue's flushes.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Message;

import java.util.ArrayList;

public class MapMessage {
    public ArrayList children;
    public double[] points;
    public boolean cancelled = false;
    public Message message = null;
    public MapCallbackRunner shape = null;
    public int type;
    public boolean urgent;
    public Runnable task;
    public long timestamp = -1;
    public static final MapMessage TYPE_INIT = new MapMessage(1, null);
    /**
     * The wake marker is the only shared constant built as urgent.
     */
    public static final MapMessage TYPE_WAKE = new MapMessage(2, null, true);
    public static final MapMessage TYPE_PAUSE = new MapMessage(104, null);
    public static final MapMessage TYPE_RESUME = new MapMessage(105, null);

    public MapMessage(int type, double[] points) {
        this(type, points, false);
    }

    public MapMessage(int type, double[] points, boolean urgent) {
        this.type = type;
        this.points = points;
        this.urgent = urgent;
    }

    public MapMessage(MapCallbackRunner shape) {
        this.type = 111;
        this.shape = shape;
    }

    public MapMessage(Runnable task) {
        this.type = 6;
        this.task = task;
    }

    /**
     * Always true here, so EventQueue.processNext removes each message after dispatching it.
     */
    public boolean isMergeable() {
        return true;
    }

    /**
     * Does nothing here; EventQueue calls it on each non-urgent message it flushes.
     */
    public void recycle() {
    }
}
