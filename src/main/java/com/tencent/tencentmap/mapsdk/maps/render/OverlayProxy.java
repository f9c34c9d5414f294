/*
 * Wrapper that checks for null and forwards refresh and visibility calls to an OverlayBase until
 * clear drops it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public final class OverlayProxy {
    private OverlayBase overlay = null;

    public OverlayProxy(OverlayBase overlayBase) {
        this.overlay = overlayBase;
    }

    /**
     * Only drops the reference and does not notify the overlay; every later call does nothing.
     */
    public void clear() {
        if (this.overlay != null) {
            this.overlay = null;
        }
    }

    public void refresh(String str) {
        if (this.overlay != null) {
            this.overlay.refresh(str);
        }
    }

    public void setVisible(String str, boolean z) {
        if (this.overlay != null) {
            this.overlay.setVisible(str, z);
        }
    }
}
