// Stand-in for AMap's location client (AMapLocationClient): hands requests on to the platform LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;

public class AMapLocationClient {

	/** Time between fixes when not asking for a single one. */
	private static final long INTERVAL_MS = 2000;

	private final PlatformLocator locator;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		locator = new PlatformLocator(context);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		String[] providers = option.gpsFirst
				? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		locator.start(providers, INTERVAL_MS, 0, option.onceLocation, listener);
	}

	public void stopLocation() {
		locator.stop();
	}

	/** Releases the client: it stops locating. */
	public void onDestroy() {
		locator.stop();
	}
}
