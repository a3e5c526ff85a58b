package com.jalvatia.v4.account;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

/**
 * Binding an e-mail address to the account: the new address, its check code and the one bound now.
 */
public class BoundMailRequest extends RequestParams {

	public String email;

	public String code;

	public String currentEmail;

	public BoundMailRequest(Context context) {
		super(context);
	}
}
