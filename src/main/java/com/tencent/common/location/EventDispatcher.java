package com.tencent.common.location;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * <p/> EventDispatcher实现了EventListener定义的onEvent方法，并将事件分发给下游Listener
 */
public class EventDispatcher implements EventListener {

    /**
     * 下游监听器列表
     */
    private ArrayList listeners;

    /**
     * 构造器
     */
    public EventDispatcher() {
        listeners = new ArrayList();
    }

    /**
     * 增加下游监听器
     *
     * @param l 下游监听器
     */
    public synchronized void addListener(EventListener l) {
        // Null and already-present listeners are ignored, so each listener receives an event at
        // most once per dispatch.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * 移除下游监听器
     *
     * @param l 下游监听器
     * @return 移除结果
     */
    public synchronized boolean removeListener(EventListener l) {
        return listeners.remove(l);
    }

    /**
     * 清空下游监听器
     */
    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * 将某类型的事件和事件源传递给下游监听器
     *
     * @param type 事件类型
     * @param obj  事件源
     */
    @Override
    public synchronized void onEvent(int type, Object obj) {
        // A listener that adds or removes listeners inside onEvent re-enters this lock and changes
        // the list; the loop walks a copy taken before dispatch, so every listener gets the event.
        try {
            for (EventListener l : new ArrayList<EventListener>((ArrayList<EventListener>) listeners)) {
                if (l != null) {
                    l.onEvent(type, obj);
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

    }

}
