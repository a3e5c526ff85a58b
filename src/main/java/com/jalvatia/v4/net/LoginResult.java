package com.jalvatia.v4.net;

public class LoginResult {

	public String errorCode = "";
	
	public String message = "";
	
	public String userName = "";
	
	public String token = "";
	
	@Override
	public String toString(){
		return String.format("[token:%s,errorCode:%s,userName:%s,msg:%s]", token,errorCode,userName,message);
	}
}
