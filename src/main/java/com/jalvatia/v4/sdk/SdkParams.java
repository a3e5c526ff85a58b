package com.jalvatia.v4.sdk;

/**
 * Who asks the feed service (user name and token) and for which app.
 */
public class SdkParams {

	String username;

	String token;

	String appId;

	public SdkParams setUsername(String username) {
		this.username = username;
		return this;
	}

	public SdkParams setToken(String token) {
		this.token = token;
		return this;
	}

	public SdkParams setAppId(String appId) {
		this.appId = appId;
		return this;
	}
}
