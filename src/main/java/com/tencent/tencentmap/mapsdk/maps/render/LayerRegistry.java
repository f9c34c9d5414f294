/*
 * Keeps the layer listeners that are drawn each frame and, whenever a listener is actually added
 * or removed, calls the gesture registry's onFrameDrawn. All three methods synchronize on the
 * registry, so changes and draw passes do not interleave across threads.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.ArrayList;

public class LayerRegistry {

    private ArrayList listeners;
    private EngineProvider provider;

    public LayerRegistry(EngineProvider provider) {
        this.provider = provider;
    }

    public synchronized void addListener(LayerListener listener) {
        // The list is created on the first add; until then notifyDraw and removeListener do
        // nothing.
        if (listeners == null) {
            listeners = new ArrayList();
        }
        // A duplicate add changes nothing and triggers no onFrameDrawn.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            this.provider.getGestureRegistry().onFrameDrawn();
        }
    }

    public synchronized void removeListener(LayerListener listener) {
        if (listeners != null && listener != null && listeners.remove(listener)) {
            this.provider.getGestureRegistry().onFrameDrawn();
        }
    }

    public synchronized void notifyDraw(LineDrawer layerDrawer) {
        if (this.listeners != null) {
            int size = listeners.size();
            // Listeners draw in the order they were added.
            for (int i = 0; i < size; ++i) {
                ((LayerListener )listeners.get(i)).onDraw(layerDrawer);
            }
        }
    }
}
