/*
 * Holds the parsed reply of WayApi.getWayInfo; userType stays -1 when the reply carries no
 * usertype.
 */
package com.zalnera.android.data.way;

public class WayInfo {

	public String userStr;
	public int isCool;
	public String areaCode;
	public long serverTime;
	public long receivedAt;
	public int dayType;
	public int nightBegin;
	public int nightEnd;
	public long dcTime;
	public int userType = -1;
}
