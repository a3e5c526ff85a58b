/*
 * Login request parameters: user name, client credential, login method and source codes, plus
 * further public strings and a level, layered on the shared RequestParams built from a Context.
 */
package com.jalvatia.v4.model;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

/**
 * 登录请求参数
 */
public class LoginParams extends RequestParams{
	
	/**
	 * 用户名
	 */
	public String loginName;
	
	/**
	 * 客户端登录凭证
	 */
	public String loginToken;
	
	/**
	 * 登录方式
	 */
	public int loginType;
	
	/**
	 * 来源
	 */
	public int loginSource;
	
	/**
	 * Only the base constructor runs, so every field declared here starts as null or zero.
	 */
	public LoginParams(Context context) {
		super(context);
	}

	

    public String username;
    public String token;
    public String accessToken;
    public String action;
    public String format;
    public String from;
    public int level;
    public String scope;
    public String version;
}
