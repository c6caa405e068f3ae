// Stand-in for AMap's camera change (com.amap.api.maps.CameraUpdate): the zoom level to move to.
package com.amap.api.maps;

public final class CameraUpdate {

	final float zoom;

	CameraUpdate(float zoom) {
		this.zoom = zoom;
	}
}
