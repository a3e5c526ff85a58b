/*
 * Forwards the result of a profile request to its ProfileSyncManager, sending the response text to
 * parseResponse and failures to onError, each after the base class handler runs.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.util.StringCallback;

class ProfileSyncCallback extends StringCallback {

	final ProfileSyncManager owner;

	ProfileSyncCallback(ProfileSyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		owner.parseResponse(content);
	}

	@Override
	public void onFailure(Throwable throwable) {
		super.onFailure(throwable);
		owner.onError(throwable);
	}

}
