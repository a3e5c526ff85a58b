package com.jalvatia.v4.http;

/**
 * A user-action report ready to post: where to, and the form body.
 */
public class BipRequest {

	private final String url;

	private final String data;

	public BipRequest(String url, String data) {
		this.url = url;
		this.data = data;
	}

	public String getUrl() {
		return url;
	}

	public String getData() {
		return data;
	}
}
