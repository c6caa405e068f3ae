// Stand-in for AMap's location callback (com.amap.api.location.AMapLocationListener); fixes arrive as AMapLocation.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);

	@Override
	default void onLocationChanged(Location location) {
	}
}
