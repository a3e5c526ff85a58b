/*
 * Sums the count column over every row of the entertainment_channel table to give the unread total
 * shown on the badge. getInstance builds a new object on each call and returns null for a null
 * context.
 */
package com.jalvatia.v4.badge;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.db.DatabaseHelper;

/**
 * "我的"页角标: 娱乐频道、通知和直播预订中未读消息的总数 (entertainment_channel 表的 count 之和).
 */
public class BadgeInfo {

	private final Context context;

	private BadgeInfo(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static BadgeInfo getInstance(Context context) {
		return context == null ? null : new BadgeInfo(context);
	}

	public int getUnreadCount() {
		Cursor cursor = DatabaseHelper.getInstance(context).query("entertainment_channel",
				new String[] { "SUM(count)" }, null, null, null, null, null);
		// A null cursor or any error while reading counts as no unread messages, so the badge
		// falls back to 0.
		if (cursor == null) {
			return 0;
		}
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			AppLog.error(e.toString());
			return 0;
		} finally {
			cursor.close();
		}
	}
}
