/*
 * Delayed task posted by LocationManager2.removeListener. When it runs, it stops the current
 * provider and clears the locating flag only if no listener is registered, so a listener added
 * during the delay keeps locating active.
 */
package com.tencent.qqbus.abus.common.location;

import com.tencent.common.util.Logger;

class StopLocateTask  implements Runnable {
        final LocationManager2 manager;
        StopLocateTask(LocationManager2 manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            if(manager.listeners.isEmpty()) {
                Logger.info("loc_debug", "mLocationProvider:stopLocate");
                manager.provider.stop();
                manager.locating = false;
            }

        }
}
