/*
 * Profile-update parameters; UserProfileHandler sends only one of nickname, gender, province with
 * city, or birthday per request.
 */
package com.jalvatia.v4.net;

import android.content.Context;

public class UserProfileParams extends RequestParams {

	/**
	 * 昵称
	 */
	public String nickname;

	/**
	 * 性别
	 */
	public String gender;

	/**
	 * 省
	 */
	public String province;

	/**
	 * 市
	 */
	public String city;

	/**
	 * 生日
	 */
	public String birthday;

	public UserProfileParams(Context context) {
		super(context);
	}

}
