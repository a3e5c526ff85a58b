package com.jalvatia.v4.net;

/**
 * Whose VIP state VipInfoHandler asks for.
 */
public class VipInfoRequest {

	public String username;

	public VipInfoRequest(String username) {
		this.username = username;
	}
}
