/*
 * Declares the operations of a tile layer: adding bitmap markers at PageRange positions, placing,
 * rotating, showing, hiding and removing items, and zoom and camera animation. addBitmapMarker
 * returns the MapItem handle that the item methods take, and getCameraPosition reports state as a
 * TileInfo.
 */
package com.tencent.common.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.common.proto.message.PageRange;

import java.util.List;

public interface TileLayer {

    MapItem addBitmapMarker(PageRange position, Bitmap bitmap, int xmode, int ymode);

    void animateTo(Rect startPos, Rect endPos, boolean animate, Runnable callback);

    void setRotation(MapItem item, float rotation);

    void placeItem(MapItem item, PageRange coord, boolean smoothPan);

    void zoomTo(PageRange tile, float zoomTo, boolean smoothAnimation, Runnable callback);

    void showMarkers(List items, boolean smoothAnimation);

    void hideMarkers(List items, boolean smoothAnimation);

    TileInfo getCameraPosition();

    void removeItem(MapItem item);
    
    void zoomIn();

    void zoomOut();

    float getMinZoomLevel();

    float getMaxZoomLevel();

    Rect getPadding();
}
