// Stand-in for Play services' CameraUpdate: bounds to frame, or a change of zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	final LatLngBounds bounds;
	final float zoomChange;

	CameraUpdate(LatLngBounds bounds, float zoomChange) {
		this.bounds = bounds;
		this.zoomChange = zoomChange;
	}
}
