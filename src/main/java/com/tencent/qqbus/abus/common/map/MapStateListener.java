/*
 * Receives camera changes from the map adapter and passes each one on in a fixed order: the
 * optional outside listener first, then follow-mode tracking, then the zoom widgets.
 */
package com.tencent.qqbus.abus.common.map;

import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;

class MapStateListener implements OverlayListener {
    final WKMapView owner;
    MapStateListener( WKMapView owner ){
        this.owner = owner;
    }

    @Override
    public void onTileChanged( TileInfo tileInfo ){
        if( owner.mapListener != null ){
            owner.mapListener.onTileChanged( tileInfo );
        }

        owner.followController.onLocationChanged( tileInfo );
        owner.widgetView.updateZoom( );

    }
}
