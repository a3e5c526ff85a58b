package com.jalvatia.v4.util;

import android.os.Message;

class MessageSender implements ResultCallback{

	@Override
	public void onSuccess(Object mItem) {
		Message message = new Message();
		message.obj = mItem;
		message.what = 0;
		ReadRecorder.handler.sendMessage(message);
	}

	@Override
	public void onFailure(Object mItem) {
		Message message = new Message();
		message.what = 1;
		message.obj = mItem;
		ReadRecorder.handler.sendMessage(message);
	}
	
}
