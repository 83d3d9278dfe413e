package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry
 * serves; it is no part of the app (see stubs/README.md). One fix as the device's LocationManager
 * reported it: latitude and longitude in the device's WGS-84. The device reports no address, so
 * country, province, city, address and description are null, as the SDK gives them when it has
 * none.
 */
public class BDLocation {

	private final double latitude;

	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCountry() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}

	public String getLocationDescribe() {
		return null;
	}
}
