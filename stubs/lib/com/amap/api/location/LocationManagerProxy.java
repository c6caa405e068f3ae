// Stand-in for AMap's old location manager (LocationManagerProxy): hands requests on to the platform LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final Context context;
	private final Map<AMapLocationListener, PlatformLocator> locators = new HashMap<AMapLocationListener, PlatformLocator>();

	private LocationManagerProxy(Context context) {
		this.context = context;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider "gps" asks GPS alone; any other (AMap's "lbs") asks GPS and network. */
	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		PlatformLocator locator = locators.get(listener);
		if (locator == null) {
			locator = new PlatformLocator(context);
			locators.put(listener, locator);
		}
		String[] providers = LocationManager.GPS_PROVIDER.equals(provider)
				? new String[] { LocationManager.GPS_PROVIDER }
				: new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		// Fixes come from the platform LocationManager rather than AMap's own positioning service,
		// so only providers present on the device answer, and a refused permission is only logged,
		// never passed to the listener.
		locator.start(providers, minTime, minDistance, false, listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		PlatformLocator locator = locators.remove(listener);
		if (locator != null) {
			locator.stop();
		}
	}

	public void destroy() {
		for (PlatformLocator locator : locators.values()) {
			locator.stop();
		}
		locators.clear();
	}
}
