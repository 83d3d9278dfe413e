package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves; it is no part of the app (see stubs/README.md). Like the SDK with its default option
 * (no scan span), each start() gives the listeners one fix, on the main thread: the newest last
 * known location of the device's enabled providers (android.location.LocationManager), or else
 * the next one they report. Without location permission or an enabled provider no fix comes.
 */
public class LocationClient {

	private static final String TAG = "LocationClient";

	private final Context context;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<BDAbstractLocationListener>();

	private volatile boolean started;

	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		LocationManager manager = locationManager();
		try {
			Location newest = null;
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			}
			if (newest != null) {
				final Location fix = newest;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(fix);
					}
				});
				return;
			}
			for (String provider : manager.getProviders(true)) {
				manager.requestLocationUpdates(provider, 0L, 0f, deviceListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			Log.w(TAG, "no location permission", e);
			stop();
		}
	}

	public void stop() {
		if (started) {
			started = false;
			locationManager().removeUpdates(deviceListener);
		}
	}

	private void deliver(Location location) {
		if (!started) {
			return;
		}
		stop();
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDAbstractLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	}

	private LocationManager locationManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
