// Stand-in for AMap's location options (AMapLocationClientOption): the settings AMapLocationClient reads.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean gpsFirst;
	boolean onceLocation;

	/** The one mode there is here: GPS and network both. */
	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		// The mode argument is ignored in this stub and nothing is stored; AMap's option keeps the
		// chosen mode and also offers battery-saving and device-only modes.
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}
}
