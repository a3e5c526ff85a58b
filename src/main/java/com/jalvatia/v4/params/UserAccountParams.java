/*
 * Account and security parameters, several of them documented as encrypted values, with from and
 * version copied from the base platform and version.
 */
package com.jalvatia.v4.params;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

public class UserAccountParams extends RequestParams{

	/**
	 * 密保问题，加密值
	 */
	public String securityQuestion;
	
	/**
	 * 密保问题答案，加密值
	 */
	public String securityAnswer;
	
	/**
	 * 手机号，加密值
	 */
	public String phoneNumber;
	
	/**
	 * 手机验证码，加密值
	 */
	public String phoneCode;
	
	/**
	 * 身份证号，加密值
	 */
	public String idCardNumber;
	
	/**
	 * 邮箱，加密值
	 */
	public String email;
	
	public String oldPassword;

	public String newPassword;

	public String checkCode;

	public String guid;

	/** Sent as "from" and "version". */
	public String from;

	public String version;

	public UserAccountParams(Context context) {
		super(context);
		// This copies platform and appVersion as the base constructor left them. Assigning either
		// base field later does not change from or version.
		from = platform;
		version = appVersion;
	}
	

	
}
