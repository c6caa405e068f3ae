// Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): a platform Location with the address read from the platform Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {

	private String province = "";
	private String city = "";
	private String district = "";
	private String road = "";
	private String poiName = "";
	private String address = "";
	private int errorCode;

	public AMapLocation(Location fix) {
		super(fix);
	}

	/** Blocking: looks the fix's address up with the platform Geocoder (empty fields when it has none). */
	static AMapLocation resolve(Context context, Location fix) {
		AMapLocation location = new AMapLocation(fix);
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(
						fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					location.fill(found.get(0));
				}
			} catch (IOException e) {
				Log.w("AMapLocation", "geocoder unavailable", e);
			}
		}
		Bundle extras = new Bundle();
		if (fix.getExtras() != null) {
			extras.putAll(fix.getExtras());
		}
		extras.putString("desc", location.address);
		location.setExtras(extras);
		return location;
	}

	private void fill(Address a) {
		province = text(a.getAdminArea());
		city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
		district = text(a.getSubLocality());
		road = text(a.getThoroughfare());
		poiName = text(a.getFeatureName());
		address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0))
				: province + city + district + road;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/**
	 * errorCode is never set in this stub, so this always returns 0 and getAMapException always
	 * carries 0; AMap's location reports a nonzero code when a fix fails.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public AMapLocException getAMapException() {
		return new AMapLocException(errorCode);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getRoad() {
		return road;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getAddress() {
		return address;
	}

	public String toStr() {
		return "latitude=" + getLatitude() + "#longitude=" + getLongitude()
				+ "#province=" + province + "#city=" + city + "#district="
				+ district + "#road=" + road + "#poiName=" + poiName
				+ "#address=" + address + "#errorCode=" + errorCode;
	}
}
