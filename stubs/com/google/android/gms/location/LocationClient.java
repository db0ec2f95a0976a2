// Stand-in for Play services' LocationClient. It hands on to Android's LocationManager GPS
// provider: connecting needs that provider enabled, each request forwards the provider's fixes at
// its interval, and the provider turning off while connected drops the connection.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {

	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private final Map<LocationListener, Forwarder> requests = new HashMap<LocationListener, Forwarder>();
	private final Forwarder providerWatch = new Forwarder(null);
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connected) {
			return;
		}
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_DISABLED, null));
			return;
		}
		connected = true;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, providerWatch);
		// The callback fires synchronously inside connect here, while the Play services client
		// reports the connection later, through a callback.
		callbacks.onConnected(null);
	}

	public void disconnect() {
		for (Forwarder forwarder : requests.values()) {
			locationManager.removeUpdates(forwarder);
		}
		requests.clear();
		locationManager.removeUpdates(providerWatch);
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * This stub has no connected check, while the Play services client throws
	 * IllegalStateException for a request made before connecting.
	 */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		removeLocationUpdates(listener);
		Forwarder forwarder = new Forwarder(listener);
		requests.put(listener, forwarder);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, forwarder);
	}

	public void removeLocationUpdates(LocationListener listener) {
		Forwarder forwarder = requests.remove(listener);
		if (forwarder != null) {
			locationManager.removeUpdates(forwarder);
		}
	}

	private class Forwarder implements android.location.LocationListener {
		private final LocationListener target;

		Forwarder(LocationListener target) {
			this.target = target;
		}

		@Override
		public void onLocationChanged(Location location) {
			if (target != null && connected) {
				target.onLocationChanged(location);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (connected) {
				disconnect();
				callbacks.onDisconnected();
			}
		}
	}
}
