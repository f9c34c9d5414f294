package com.tencent.common.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.common.proto.message.PageRange;

import java.util.List;

public interface TileLayer {

    MapItem renderTile(PageRange tile, Bitmap bitmap, int x, int y);

    void animateTo(Rect startPos, Rect endPos, boolean animate, Runnable callback);

    void setRotation(MapItem item, float rotation);

    void placeItem(MapItem item, PageRange coord, boolean smoothPan);

    void zoomTo(PageRange tile, float zoomTo, boolean smoothAnimation, Runnable callback);

    void addItems(List items, boolean smoothAnimation);

    void removeItems(List items, boolean smoothAnimation);

    TileInfo getCurrentTile();

    void removeItem(MapItem item);
    
    void zoomIn();

    void zoomOut();

    float getMinZoomLevel();

    float getMaxZoomLevel();

    Rect getVisibleBounds();
}
