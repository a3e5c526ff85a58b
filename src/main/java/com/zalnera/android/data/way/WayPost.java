package com.zalnera.android.data.way;

/**
 * One user's play statistics waiting to be posted to the WAY server: play time (*Time), play
 * count (*aTime) and views (*vv) per kind (m, d, c, s), and the other counters.
 */
public class WayPost {

	public String userStr;
	public String deviceCode;
	public int mTime;
	public int dTime;
	public int cTime;
	public int sTime;
	public int maTime;
	public int daTime;
	public int caTime;
	public int saTime;
	public int mvv;
	public int dvv;
	public int cvv;
	public int svv;
	public int nightVv;
	public int holidayVv;
	public int shareNum;
	public int feedbackNum;
	public int maxLiveTime;
	public int liveBackNum;
	public int seekNum;

	@Override
	public String toString() {
		return "WayPost [userStr=" + userStr + ", mTime=" + mTime + ", dTime=" + dTime + ", cTime="
				+ cTime + ", sTime=" + sTime + ", mvv=" + mvv + ", dvv=" + dvv + ", cvv=" + cvv
				+ ", svv=" + svv + ", shareNum=" + shareNum + ", maxLiveTime=" + maxLiveTime + "]";
	}
}
