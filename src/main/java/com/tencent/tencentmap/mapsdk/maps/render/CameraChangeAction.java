package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Reports the camera position to the view's camera listener.
 */
class CameraChangeAction implements Action {
    private final MapGLView view;

    CameraChangeAction(MapGLView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        if (view.cameraListener != null && view.mapController != null) {
            view.cameraListener.onCameraChange(view.mapController.getCameraPosition());
        }
    }
}
