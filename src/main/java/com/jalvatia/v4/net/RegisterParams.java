/*
 * Registration inputs; email and mobile start as empty strings, the other fields as null.
 */
package com.jalvatia.v4.net;

import android.content.Context;

public class RegisterParams extends RequestParams {
	public String account;
	public String code;
	public String password;
	public String email = "";
	public String from;
	public String mobile = "";
	
	public RegisterParams(Context ctx) {
		super(ctx);
	}
}
