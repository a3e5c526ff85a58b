package com.jalvatia.v4.account;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

/**
 * The phone number an SMS check code goes to, and what the code is for.
 */
public class PhoneCodeParams extends RequestParams {

	public String phone;

	public String action = "";

	public PhoneCodeParams(Context context, String phone) {
		super(context);
		this.phone = phone;
	}
}
