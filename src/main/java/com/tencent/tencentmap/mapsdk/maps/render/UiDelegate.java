package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Switches of the SDK's own controls over a mode controller (the zoom control layer).
 */
public class UiDelegate {
    private ModeControllerBase controller;

    public UiDelegate(ModeControllerBase controller) {
        this.controller = controller;
    }

    public void init() {
        if (controller != null) {
            controller.reset();
        }
    }

    /** Shows or hides the zoom buttons. */
    public void setZoomEnabled(boolean enabled) {
        if (controller != null) {
            controller.setMode(enabled);
        }
    }

    /** Shows or hides the locate button. */
    public void setScrollEnabled(boolean enabled) {
        if (controller != null) {
            controller.setLocked(enabled);
        }
    }

    public void release() {
        controller = null;
    }
}
