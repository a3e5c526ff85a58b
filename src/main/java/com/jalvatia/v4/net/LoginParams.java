package com.jalvatia.v4.net;

import android.content.Context;

/**
 * User name and password for the passport's own sign-in.
 */
public class LoginParams extends RequestParams {

	public String password;

	public LoginParams(Context context) {
		super(context);
	}
}
