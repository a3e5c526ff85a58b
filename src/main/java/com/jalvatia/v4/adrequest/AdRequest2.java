/*
 * Player ad request that also carries the play session id and the video length in seconds.
 */
package com.jalvatia.v4.adrequest;

/**
 * 播放器VAST广告请求: 广告位、播放会话id(vvid)、节目id、合集名和视频时长(秒).
 */
public class AdRequest2 extends AdRequest {

	public AdRequest2(String positionId, String vvid, String chid, String clid, long duration) {
		// positionId becomes the inherited pos, which getPositionId returns.
		super(chid, clid, positionId);
		this.vvid = vvid;
		this.duration = duration;
	}

	public String getPositionId() {
		return pos;
	}

	/** 距上次观看广告的秒数, 取广告策略时用. */
	public void setWatchInterval(long seconds) {
		// Stores the seconds since the last ad in the inherited totalPlayTime.
		this.totalPlayTime = seconds;
	}
}
