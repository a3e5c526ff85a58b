/*
 * Tracks read messages as one preferences string such as #12#&#3# and filters message lists
 * against it. init stores a static context and handler and passes CallbackRegistry a MessageSender
 * that posts results to that handler. filterNew reads through that stored context, so init must
 * run first.
 */
package com.jalvatia.v4.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import com.jalvatia.v4.msg.MsgData;
import com.jalvatia.v4.xml.DataList;

public class ReadRecorder {
	/**
	 * Number of unread items found by the latest filterNew call.
	 */
	private static int count = 0;
	private static Context context;
	static Handler handler;

	public static String getStoredRecords(Context context) {
		return PrefsUtil.getString(context, PrefsUtil.FILE_NAME, PrefsUtil.READ_RECORD_KEY, "");
	}

	public static String wrapId(String itemId) {
		return "#" + itemId.trim() + "#";
	}

	public static ArrayList<MsgData> filterNew(
			DataList<MsgData> appData) {
		ArrayList<MsgData> filteredList = new ArrayList<MsgData>();
		try {
			count = 0;
			String storedRecord = getStoredRecords(context);
			ArrayList<MsgData> dataList = appData.dataList;
			// The # delimiters keep ids apart: with #12#&#3# stored, itemIndex 3 is skipped while
			// 1 stays, since #1# does not occur.
			for (int i = 0; i < dataList.size(); i++) {
				if (!storedRecord.contains("#"
						+ dataList.get(i).itemIndex
						+ "#")) {
					count++;
					filteredList.add(dataList.get(i));
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		return filteredList;
	}

	public static void startListening() {
		// The stored context must be an Activity, since it is cast here.
		com.jalvatia.v4.core.CallbackRegistry.register((Activity) context, new MessageSender());
	}

	public static void init(Context ctx, Handler handler2) {
		context = ctx;
		handler = handler2;
		startListening();
	}

	/**
	 * 将消息id记入已读记录
	 */
	public static void markRead(Context context, String msgId) {
		String records = PrefsUtil.getString(context,
				PrefsUtil.FILE_NAME,
				PrefsUtil.READ_RECORD_KEY, "");
		// Entries are joined with &; an id already present is not added twice.
		if (!records.equals("")) {
			if (!records.contains(wrapId(msgId))) {
				records += "&" + wrapId(msgId);
			}
		} else {
			records = wrapId(msgId);
		}
		PrefsUtil.putString(context, PrefsUtil.FILE_NAME,
				PrefsUtil.READ_RECORD_KEY, records);
	}

	/** 已读消息的记录, 同 getStoredRecords. */
	public static String getReadRecords(Context context) {
		return getStoredRecords(context);
	}

	/** 消息在已读记录中的写法, 同 wrapId. */
	public static String getRecordKey(String itemId) {
		return wrapId(itemId);
	}

	/** 开始接收消息, 同 init. */
	public static void loadMessages(Context ctx, Handler handler) {
		init(ctx, handler);
	}

	/** 未读的消息, 同 filterNew. */
	public static ArrayList<MsgData> getNewMessages(DataList<MsgData> appData) {
		return filterNew(appData);
	}
}
