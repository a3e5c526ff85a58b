/*
 * Builds a chat message from a JSON object. Missing string keys become empty strings and a missing
 * vtime becomes 0; getVtime and getTime both return vtime.
 */
package com.jalvatia.v4.comment;

import org.json.JSONObject;

public class ChatMessage {

	private String username;
	private String nickname;
	private String usericon;
	private int vtime;
	private String text;

	public static ChatMessage fromJson(JSONObject jsonObj) {
		ChatMessage msg = new ChatMessage();
		msg.username = jsonObj.optString("username");
		msg.nickname = jsonObj.optString("nickname");
		msg.usericon = jsonObj.optString("usericon");
		msg.vtime = jsonObj.optInt("vtime");
		msg.text = jsonObj.optString("text");
		return msg;
	}

	public int getVtime() {
		return vtime;
	}

	/** The video time the message belongs to, in seconds. */
	public int getTime() {
		return vtime;
	}

	public String getText() {
		return text;
	}

}
