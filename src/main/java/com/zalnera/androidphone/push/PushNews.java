package com.zalnera.androidphone.push;

import java.io.Serializable;

/**
 * One push news item, as PushReceiver.parseNews reads it from the payload's "news" object.
 * type: 1 subscription, 2 entertainment channel, 3 video, 4 live.
 */
public class PushNews implements Serializable {

	public int type;
	public long channelId;
	public String title;
	public String body;
	public String inDate;
	public boolean vibration;
	public boolean bright;
	public int ring;
	public boolean play;
	public String id;
	public String entertainmentChannelId;
	public String videoId;
	public boolean showButtons;

	@Override
	public String toString() {
		return "PushNews [type=" + type + ", channelId=" + channelId + ", id=" + id
				+ ", title=" + title + ", inDate=" + inDate + "]";
	}
}
