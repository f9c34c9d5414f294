/*
 * Package-internal contract offering reset and two boolean setters, setLocked and setMode.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract class ModeControllerBase {
    ModeControllerBase() {
    }

    abstract void reset();

    abstract void setLocked(boolean z);

    abstract void setMode(boolean z);
}
