/*
 * Progress dialog that keeps a reference to the UserInfoCallback that creates it in showProgress.
 */
package com.jalvatia.v4.weibo;

import android.app.ProgressDialog;
import android.content.Context;

class LoadingDialog extends ProgressDialog {
	final UserInfoCallback owner;

	LoadingDialog(UserInfoCallback userInfoCallback, Context context) {
		super(context);
		this.owner = userInfoCallback;
	}
}
