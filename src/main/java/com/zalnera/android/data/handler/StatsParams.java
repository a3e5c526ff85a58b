package com.zalnera.android.data.handler;

import android.os.Bundle;

/**
 * One "online now" report of the player: platform, video type (0 video, 2 live), device, play
 * position, file id and its sign, video id and title, time stamp, release channel, status
 * (1 start, 2 retrying, 3 ad, 4 time shift, 5 resent) and app version.
 */
public class StatsParams {

	public String plt;
	public String vt;
	public String deviceId;
	public String tm;
	public String fid;
	public String sign;
	public String vid;
	public String title;
	public String ts;
	public String channel;
	public String status;
	public String version;

	public StatsParams(String plt, String vt, String deviceId, String tm, String fid, String sign,
			String vid, String title, String ts, String channel, String status, String version) {
		this.plt = plt;
		this.vt = vt;
		this.deviceId = deviceId;
		this.tm = tm;
		this.fid = fid;
		this.sign = sign;
		this.vid = vid;
		this.title = title;
		this.ts = ts;
		this.channel = channel;
		this.status = status;
		this.version = version;
	}

	Bundle toBundle() {
		Bundle b = new Bundle();
		b.putString("plt", plt);
		b.putString("vt", vt);
		b.putString("did", deviceId);
		b.putString("tm", tm);
		b.putString("fid", fid);
		b.putString("sign", sign);
		b.putString("vid", vid);
		b.putString("title", title);
		b.putString("ts", ts);
		b.putString("channel", channel);
		b.putString("status", status);
		b.putString("ver", version);
		return b;
	}
}
