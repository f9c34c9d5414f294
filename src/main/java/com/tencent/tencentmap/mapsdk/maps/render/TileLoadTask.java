/*
 * Downloads one tile for MapEngine in doInBackground and writes the result into the native engine
 * under the original path.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class TileLoadTask extends AsyncTaskBase {
    final MapEngine owner;

    TileLoadTask(MapEngine engine) {
        owner = engine;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadTile((String[]) params);
    }

    protected Void loadTile(String... params) {
        byte[] bytes = null;
        String tilePath = params[0];
        // Paths not ending in .jpg get the cache suffix; .jpg paths are rewritten to a mirror URL
        // only when the engine asks for it.
        if (!tilePath.endsWith(".jpg")) {
            tilePath = tilePath + BitmapUtil.getCacheSuffix();
        } else if (owner.needsUrlRewrite) {
            tilePath = owner.rewriteTileUrl(tilePath);
        }
        try {
            bytes = BitmapUtil.downloadBytes(tilePath);
            // Only non-empty data marks the path loaded, but the engine receives a write either
            // way, with null data after an exception.
            if (bytes != null && bytes.length != 0) {
                owner.tileCache.markLoaded(params[0]);
            }
            owner.nativeBridge.nativeWriteMapDataBlock(owner.engineHandle, params[0], bytes);
        } catch (Exception e) {
            e.printStackTrace();
            owner.nativeBridge.nativeWriteMapDataBlock(owner.engineHandle, params[0], null);
        }
        return null;
    }
}
