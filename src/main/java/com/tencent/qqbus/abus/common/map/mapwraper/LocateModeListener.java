/*
 * Notified by MapFollowController whenever the locate mode actually changes value.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

public interface LocateModeListener {
    public void onLocateModeChanged( LocateMode mode );
}
