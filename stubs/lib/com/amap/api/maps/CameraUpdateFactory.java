// Stand-in for AMap's CameraUpdateFactory: builds the camera changes the callers ask for.
package com.amap.api.maps;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom);
	}
}
