/*
 * Third-party login platforms, each with the lowercase value returned by getValue.
 */
package com.jalvatia.v4.net;

public enum ThirdPartyPlatform {
	QQ("qq"),
	SINA("sina"),
	RENREN("renren"),
	QQTW("qqtw"),
	ALIPAY("alipay");
	
	private final String value;
	
	private ThirdPartyPlatform(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
