package com.jalvatia.v4.net;

/**
 * Registration reply adding token, user id, name and third-party token to BaseResult.
 */
public class RegisterResult extends BaseResult{
	

	public String token;

	public String userId;
	
	public String userName;
	
	public String thirdPartyToken;
	

}
