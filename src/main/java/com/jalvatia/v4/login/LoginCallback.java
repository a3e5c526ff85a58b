/*
 * Reports a sign-in outcome: the result with its dialog, or an error.
 */
package com.jalvatia.v4.login;

import android.app.ProgressDialog;

import com.jalvatia.v4.stream.LoginResult;

public interface LoginCallback {
	void onSuccess(LoginResult loginResult, ProgressDialog dialog);
	void onError(Throwable throwable);
}
