package com.zalnera.vas.gamecenter.activity;

import android.os.Message;

import com.jalvatia.v4.util.j;

/**
 * Turns results into handler messages: a sends what 0 with obj, b sends what 1 without the error.
 */
class GameDetailCallback implements j {

	final GCGameDetailActivity activity;

	GameDetailCallback(GCGameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(Object obj) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = obj;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void b(Object errObject) {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
