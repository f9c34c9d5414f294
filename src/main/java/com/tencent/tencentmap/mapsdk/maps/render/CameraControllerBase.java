/*
 * Abstract camera backend that CameraProxy forwards its calls to. Its constructor and methods are
 * package-private, so only classes in this package can implement it. Implementations cover moving
 * and animating the camera, zoom limits, lifecycle (pause, resume, stop), enabling, listener
 * registration, lat/lng formatting and adding touch overlays.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;

public abstract class CameraControllerBase {
    CameraControllerBase() {
    }

    abstract void addOverlay(TouchListener touchListener);

    abstract void animateCamera(CameraUpdate cameraUpdate, CameraCallback cameraCallback);

    abstract void animateTo(OnMarkerClickListener onMarkerClickListener);

    abstract String formatLatLng(LatLng latLng);

    abstract CameraPosition getCameraPosition();

    abstract float getMaxZoom();

    abstract float getMinZoom();

    abstract void moveCamera(CameraUpdate cameraUpdate);

    abstract void pause();

    abstract void resume();

    abstract void setEnabled(boolean z);

    abstract void setListener(OnCameraChangeListener onCameraChangeListener);

    abstract void stop();
}
