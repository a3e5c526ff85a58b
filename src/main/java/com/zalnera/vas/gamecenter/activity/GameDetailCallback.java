package com.zalnera.vas.gamecenter.activity;

import android.os.Message;

import com.jalvatia.v4.util.ResultCallback;

/**
 * Turns results into handler messages: onSuccess sends what 0 with obj, onFailure sends what 1 without the error.
 */
class GameDetailCallback implements ResultCallback {

	final GCGameDetailActivity activity;

	GameDetailCallback(GCGameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = obj;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Object errObject) {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
