/*
 * Holds the parameters of an ad request. The constructor sets the slot, channel and collection
 * ids; vvid stays null and both counts stay 0 unless a subclass such as AdRequest2 fills them.
 */
package com.jalvatia.v4.adrequest;

/**
 * 广告请求参数: 广告位(pos)、频道/节目id(chid)、合集id(clid).
 */
public class AdRequest {

	protected String pos;
	protected String chid;
	protected String clid;
	protected String vvid;
	/** 视频时长, 秒. */
	protected long duration;
	/** 距上次看广告的秒数. */
	protected long totalPlayTime;

	public AdRequest(String chid, String clid, String pos) {
		this.chid = chid;
		this.clid = clid;
		this.pos = pos;
	}

	public String getPos() {
		return pos;
	}

	public String getChid() {
		return chid;
	}

	public String getClid() {
		return clid;
	}

	public String getVvid() {
		return vvid;
	}

	public long getDuration() {
		return duration;
	}

	public long getTotalPlayTime() {
		return totalPlayTime;
	}
}
