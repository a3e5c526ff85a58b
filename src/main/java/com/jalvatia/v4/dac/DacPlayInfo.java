/*
 * Casting playback report built on base fields copied from the given base; action has no public
 * field and is set only through setAction, while the other fields are set directly.
 */
package com.jalvatia.v4.dac;

/**
 * 投屏(DLNA)播放的上报: 动作、设备、节目和播放秒数.
 */
public class DacPlayInfo extends DacBaseInfo {
	private int action;
	public String protocolVersion;
	public String deviceName;
	/** 1为本地视频, 2为点播或直播. */
	public String videoType;
	public String videoId;
	public String title;
	public String extra;
	public int playSeconds;

	public DacPlayInfo(DacBaseInfo base) {
		super(base);
	}

	public void setAction(int action) {
		this.action = action;
	}
}
