package com.jalvatia.v4.login;

/**
 * A user signed in with another platform (QQ, weibo), as the passport registers it: the
 * platform, the user's id there, avatar and nickname.
 */
public class ThirdPartyUser {

	public final String appType;

	public final String openId;

	public final String figureUrl;

	public final String nickname;

	public ThirdPartyUser(String appType, String openId, String figureUrl, String nickname) {
		this.appType = appType;
		this.openId = openId;
		this.figureUrl = figureUrl;
		this.nickname = nickname;
	}
}
