package com.jalvatia.v4.core;

import android.app.Activity;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.msg.MsgDataParser;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.xml.DataList;

/**
 * Loads the game centre's messages for a screen on a background thread and hands the list
 * (a DataList of MsgData) to the callback, or the failure's text.
 */
public class CallbackRegistry {
	private static final String MESSAGES_URL = "http://vas.example/gc/msg/list.xml";

	public static void register(final Activity activity, final ResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DataList<?> messages = new MsgDataParser(MESSAGES_URL).load();
					if (messages != null) {
						callback.onSuccess(messages);
					} else {
						callback.onFailure(null);
					}
				} catch (Exception e) {
					AppLog.error("game centre messages: " + e);
					callback.onFailure(e.toString());
				}
			}
		}, "GameMessages").start();
	}
}
