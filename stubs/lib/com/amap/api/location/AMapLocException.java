// Stand-in for AMap's location error (AMapLocException): carries the fix's error code, 0 when the fix is good.
package com.amap.api.location;

public class AMapLocException {

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
