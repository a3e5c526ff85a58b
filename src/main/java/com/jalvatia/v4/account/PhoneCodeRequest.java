package com.jalvatia.v4.account;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

/**
 * The phone number whose binding is being checked.
 */
public class PhoneCodeRequest extends RequestParams {

	public String phone;

	public PhoneCodeRequest(Context context) {
		super(context);
	}
}
