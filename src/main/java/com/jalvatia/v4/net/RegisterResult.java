package com.jalvatia.v4.net;

public class RegisterResult extends BaseResult{
	

	public String userToken;
	
	public String userName;
	
	public String thirdPartyToken;
	

}
