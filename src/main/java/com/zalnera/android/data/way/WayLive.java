package com.zalnera.android.data.way;

/**
 * How long one user watched one live channel.
 */
public class WayLive {

	public String userStr;
	public String liveId;
	public int liveTime;
}
