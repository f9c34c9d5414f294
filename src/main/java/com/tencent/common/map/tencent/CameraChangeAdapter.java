package com.tencent.common.map.tencent;

import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;
import com.tencent.common.proto.message.PageRange;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.Objects;

class CameraChangeAdapter implements OnCameraChangeListener {

	final  TencentMapAdapter  owner;

	OverlayListener listener;

	CameraChangeAdapter(TencentMapAdapter owner,
			OverlayListener listener) {
		this.owner = owner;
		this.listener = listener;

	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Without a listener nothing is updated, so mapStatus keeps old values until
		// getCameraPosition runs. Values are written into the owner's shared TileInfo, scaled by 1e6,
		// before the listener receives that same instance.
		if (listener != null) {
			if (owner.mapStatus == null) {
				owner.mapStatus = new TileInfo(
						Objects.requireNonNull(owner.overlayStore));
				owner.mapStatus.coordinate = new PageRange();
			}
			owner.mapStatus.coordinate.setStartIndex((int) (cameraPosition.target.latitude * 1e6));
			owner.mapStatus.coordinate.setEndIndex((int) (cameraPosition.target.longitude * 1e6));

			owner.mapStatus.scale = cameraPosition.zoom;

			listener.onTileChanged(owner.mapStatus);
		}

	}

}
