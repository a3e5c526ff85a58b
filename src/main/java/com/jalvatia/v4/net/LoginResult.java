package com.jalvatia.v4.net;

public class LoginResult {

	public String errorCode = "";
	
	public String message = "";
	
	public String userName = "";
	
	public String token = "";

	public String userId = "";

	/** Reply of the passport's own sign-in (LoginRequest): code, profile and bindings. */
	public String resultCode;

	public com.jalvatia.v4.stream.AdDetail adDetail;

	public String vipFlag;

	public String phoneFlag;
	
	@Override
	public String toString(){
		return String.format("[token:%s,errorCode:%s,userName:%s,msg:%s]", token,errorCode,userName,message);
	}
}
