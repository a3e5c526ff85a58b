package com.jalvatia.v4.net;

/**
 * The passport cookie values of a signed-in user, which the web pages need.
 */
public class CookieResponse extends BaseResult {

	public String ppKey;

	public String ppName;

	public String udi;

	public String ppToken;

	public String blogBind;
}
