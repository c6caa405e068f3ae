// Stand-in helper for the AMap location SDK: requests fixes from the platform LocationManager and hands them on as AMapLocation on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

final class PlatformLocator implements LocationListener {

	private final Context context;
	private final LocationManager manager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean once;

	PlatformLocator(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	void start(String[] providers, long minTime, float minDistance, boolean once,
			AMapLocationListener listener) {
		stop();
		this.listener = listener;
		this.once = once;
		if (manager == null) {
			return;
		}
		List<String> present = manager.getAllProviders();
		for (String provider : providers) {
			if (!present.contains(provider)) {
				continue;
			}
			try {
				manager.requestLocationUpdates(provider, minTime, minDistance, this,
						Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				Log.w("AMapLocation", "no updates from " + provider, e);
			}
		}
	}

	void stop() {
		listener = null;
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(final Location fix) {
		final AMapLocationListener target = listener;
		if (target == null) {
			return;
		}
		if (once) {
			manager.removeUpdates(this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final AMapLocation location = AMapLocation.resolve(context, fix);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener == target) {
							target.onLocationChanged(location);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
