/*
 * Holds one third-party monitor URL of an ad; it stays null until set by the constructor or the
 * setter.
 */
package com.jalvatia.v4.ad;

/**
 * 广告的一个第三方监测地址.
 */
public class MonitorInfo {
	private String url;

	public MonitorInfo() {
	}

	public MonitorInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
