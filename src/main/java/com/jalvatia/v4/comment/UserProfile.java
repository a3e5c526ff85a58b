/*
 * Holds a social-service user built from JSON. fromJson and parseJson read the same three keys
 * (username, nickname and usericon), and missing keys become empty strings. Tag, vip and rank are
 * set only through setters.
 */
package com.jalvatia.v4.comment;

import org.json.JSONObject;

public class UserProfile {
	private String username;
	private String nickname;
	private String usericon;
	private String tag;
	private boolean vip;
	private String rank;

	public static UserProfile fromJson(JSONObject jsonObj) {
		UserProfile profile = new UserProfile();
		profile.username = jsonObj.optString("username");
		profile.nickname = jsonObj.optString("nickname");
		profile.usericon = jsonObj.optString("usericon");
		return profile;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void parseJson(JSONObject jsonObj) {
		username = jsonObj.optString("username");
		nickname = jsonObj.optString("nickname");
		usericon = jsonObj.optString("usericon");
	}

	public boolean isVip() {
		return vip;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/** The user id of the social service is the user name. */
	public String getUserId() {
		return username;
	}

	/**
	 * Same value as getUsericon.
	 */
	public String getAvatarUrl() {
		return usericon;
	}

	/** The vip flag of a friend list entry says whether the signed-in user follows it. */
	public boolean isFollowed() {
		return vip;
	}

	/**
	 * isFollowed and setFollowed share the vip field with isVip and setVip. Marking a friend
	 * followed therefore also makes isVip true, and clearing either clears both.
	 */
	public void setFollowed(boolean followed) {
		this.vip = followed;
	}
}
