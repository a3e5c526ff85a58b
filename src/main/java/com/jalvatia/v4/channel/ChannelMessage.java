/*
 * Holds one channel's message text, count and time, as parsed from the user-message reply.
 */
package com.jalvatia.v4.channel;

public class ChannelMessage {
	public String channelId;
	private int count;
	private String message;
	public long time;
	public void setCount(int count) {
		this.count = count;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getCount() {
		return count;
	}
}
