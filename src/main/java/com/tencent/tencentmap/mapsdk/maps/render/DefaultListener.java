/*
 * MapEvent implementation holding the LocationSource that creates it; LocationSource registers it
 * as its listener.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.MapEvent;

class DefaultListener implements MapEvent {
    final LocationSource owner;

    DefaultListener(LocationSource locationSource) {
        this.owner = locationSource;
    }
}
