// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation).
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	/** No fix could be had. */
	public static final int TypeCriteriaException = 62;

	private int locType = TypeCriteriaException;
	private double latitude;
	private double longitude;
	private float radius;
	private float speed;
	private float direction;
	private int satelliteNumber;
	private String time = "";
	private String addrStr;

	BDLocation() {
	}

	BDLocation(android.location.Location fix, int locType) {
		this.locType = locType;
		latitude = fix.getLatitude();
		longitude = fix.getLongitude();
		radius = fix.getAccuracy();
		speed = fix.getSpeed();
		direction = fix.getBearing();
		time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(fix.getTime()));
		if (fix.getExtras() != null) {
			satelliteNumber = fix.getExtras().getInt("satellites");
		}
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getTime() {
		return time;
	}

	/** The street address; the stand-in resolves none. */
	public String getAddrStr() {
		return addrStr;
	}

	/** 0 unknown, as the stand-in has no operator data. */
	public int getOperators() {
		return 0;
	}
}
