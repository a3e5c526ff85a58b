/*
 * Holds one click-through URL of an ad; it stays null until set by the constructor or the setter.
 */
package com.jalvatia.v4.ad;

/**
 * 广告的一个点击跳转地址.
 */
public class ClickInfo {
	private String url;

	public ClickInfo() {
	}

	public ClickInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
