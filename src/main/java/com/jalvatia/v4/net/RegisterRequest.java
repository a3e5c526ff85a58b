package com.jalvatia.v4.net;

import android.content.Context;

/**
 * Parameters of a third-party account's registration (RegisterHandler): the platform's user id
 * in username, its code in appType.
 */
public class RegisterRequest extends RegisterParams {

	public String thirdPartyToken;

	/** The platform's refresh token, when an expired third-party token is renewed. */
	public String refreshToken;

	public RegisterRequest(Context context) {
		super(context);
	}
}
