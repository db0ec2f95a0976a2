// Stand-in for Play services' GoogleMap. The renderer is not rebuilt: it keeps the map type, the
// my-location flag and the camera, and shows each marker as a clickable ImageView of its icon in
// the map fragment's FrameLayout (content description its title, tag its Marker).
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final FrameLayout view;
	private int mapType;
	private boolean myLocationEnabled;
	private LatLngBounds cameraBounds;
	private float cameraZoomChange;
	private OnMarkerClickListener markerClickListener;

	GoogleMap(FrameLayout view) {
		this.view = view;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options);
		ImageView icon = new ImageView(view.getContext());
		icon.setImageResource(options.getIcon().getResourceId());
		icon.setContentDescription(options.getTitle());
		icon.setTag(marker);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		view.addView(icon);
		return marker;
	}

	public void clear() {
		view.removeAllViews();
	}

	public void moveCamera(CameraUpdate update) {
		if (update.bounds != null) {
			cameraBounds = update.bounds;
			cameraZoomChange = 0;
		}
		cameraZoomChange += update.zoomChange;
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}
}
