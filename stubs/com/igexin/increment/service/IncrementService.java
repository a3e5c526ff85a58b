// Stand-in for the Getui increment SDK's service (com.igexin.increment.service.IncrementService):
// the task database that its download notifier clears, the pushed-download records by task id,
// and the success call made to a record's callback URL.
package com.igexin.increment.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IncrementService extends Service {

	/** The SDK's task database. */
	public static SQLiteOpenHelper basicDataHelper;

	/** The pushed-download record (a NotificationInfo) of each download task id. */
	public static Map notificationInfoMap = new HashMap();

	@Override
	public void onCreate() {
		super.onCreate();
		if (basicDataHelper == null) {
			basicDataHelper = new TaskDatabase(getApplicationContext());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Calls the callback URL of a finished download on a background thread. */
	public static void notifyDownloadSuccess(final String callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(callback).openConnection();
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					// the callback is a notice only; a failed call is dropped
				}
			}
		}, "IncrementCallback").start();
	}

	private static class TaskDatabase extends SQLiteOpenHelper {
		TaskDatabase(Context context) {
			super(context, "increment.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
