/*
 * Wraps a TrafficStatusThread built around the given Handler callback: startTraffic points it at a
 * city name, resumeTraffic asks it to refresh, and stopTraffic stops it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;

public class HandlerWrapper {

    private TrafficStatusThread worker;
    private boolean active;

    public HandlerWrapper(Handler.Callback handlerCallback) {
        worker = new TrafficStatusThread(handlerCallback);
    }

    public void startTraffic(String cityName) {
        active = true;
        worker.setRoute(cityName);
    }

    public void resumeTraffic() {
        if (worker != null) {
            worker.refresh();
        }
    }

    public void stopTraffic() {
        active = false;
        if (worker != null) {
            worker.stop();
        }
    }

}
