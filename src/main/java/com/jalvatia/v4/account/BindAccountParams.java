package com.jalvatia.v4.account;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

/**
 * Binding a phone number to the account: the number, the SMS check code and the holder's name.
 */
public class BindAccountParams extends RequestParams {

	public String phone;

	public String name;

	public String code;

	public BindAccountParams(Context context) {
		super(context);
	}
}
