/*
 * Builds a video feed entry from JSON, where each key read with optString becomes an empty string
 * when missing.
 */
package com.jalvatia.v4.comment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class VideoItem {
	private String username;
	private String nickname;
	private String videoId;
	private String act;
	private String text;
	private String date;
	private String title;
	private String pic;
	private String usericon;

	public static VideoItem fromJson(JSONObject jsonObj) {
		VideoItem item = new VideoItem();
		item.username = jsonObj.optString("username");
		item.nickname = jsonObj.optString("nickname");
		item.usericon = jsonObj.optString("usericon");
		item.act = jsonObj.optString("act");
		item.text = jsonObj.optString("text");
		item.date = jsonObj.optString("date");
		try {
			// vid is URL-decoded as UTF-8 and only the part after the first "&" is kept, so
			// "a%26b" becomes "a&b" and then "b". A decoded value without "&" is used whole.
			String temp = URLDecoder.decode(jsonObj.optString("vid"), "utf-8");
			if (temp.indexOf("&") == -1) {
				item.videoId = temp;
			} else {
				item.videoId = temp.substring(temp.indexOf("&") + 1);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		item.title = jsonObj.optString("title");
		item.pic = jsonObj.optString("pic");
		return item;
	}

	public String getUsericon() {
		return usericon;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getAct() {
		return act;
	}

	public String getText() {
		return text;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}
}
