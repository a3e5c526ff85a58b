/*
 * Forwards callback results to ReadRecorder's handler as Messages, with what 0 for success and 1
 * for failure and the result in obj; ReadRecorder.init must set the handler first.
 */
package com.jalvatia.v4.util;

import android.os.Message;

class MessageSender implements ResultCallback{

	@Override
	public void onSuccess(Object result) {
		Message message = new Message();
		message.obj = result;
		message.what = 0;
		ReadRecorder.handler.sendMessage(message);
	}

	@Override
	public void onFailure(Object result) {
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		ReadRecorder.handler.sendMessage(message);
	}
	
}
