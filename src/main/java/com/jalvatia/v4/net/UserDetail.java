/*
 * Adds account fields to BaseResult's errorCode and message. All of them are plain strings with no
 * defaults.
 */
package com.jalvatia.v4.net;

/**
 * Account details and bindings (AccountInfoHandler).
 */
public class UserDetail extends BaseResult {

	public String mobile;

	public String loginName;

	public String passport;

	public String avatar;

	public String nickname;

	public String province;

	public String birthday;

	public String signature;

	public String token;
}
