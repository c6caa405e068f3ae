// Stand-in for AMap's UiSettings: records which map controls are asked for (the plain map draws none).
package com.amap.api.maps;

public class UiSettings {

	boolean myLocationButtonEnabled;
	boolean scaleControlsEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}
}
