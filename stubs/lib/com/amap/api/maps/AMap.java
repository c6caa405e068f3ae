// Stand-in for AMap's map controller (com.amap.api.maps.AMap): records the camera and the my-location layer, and activates the LocationSource.
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean active;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	float zoom = 10;
	Location myLocation;
	OnMapTouchListener touchListener;
	OnMapClickListener clickListener;

	private final LocationSource.OnLocationChangedListener myLocationLayer = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			view.invalidate();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		zoom = update.zoom;
		view.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		deactivate();
		locationSource = source;
		if (myLocationEnabled) {
			activate();
		}
	}

	/** Turning the my-location layer on activates the location source; turning it off deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activate();
		} else {
			deactivate();
		}
	}

	public void setMyLocationType(int type) {
		// The type is stored but never read in this stub, so the map does not move with the fix;
		// in AMap the type decides how the camera follows the location.
		myLocationType = type;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	void activate() {
		if (!active && myLocationEnabled && locationSource != null) {
			active = true;
			locationSource.activate(myLocationLayer);
		}
	}

	void deactivate() {
		if (active) {
			active = false;
			locationSource.deactivate();
		}
	}
}
