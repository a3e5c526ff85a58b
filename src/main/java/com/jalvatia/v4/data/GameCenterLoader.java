package com.jalvatia.v4.data;

import android.os.Handler;
import android.os.Looper;

import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResultCallback;
import com.jalvatia.v4.xml.XmlLoadTask;

/**
 * Runs one game-centre XML load on a background thread and hands the parsed result to the
 * callback on the main thread (onFailure with the error text when loading fails).
 */
public class GameCenterLoader {

	/** Base address of the game centre's XML documents. */
	public static final String BASE_URL = "http://vas.example/gc/";

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void load(final XmlLoadTask<?, ?> task, final ResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				String error = null;
				try {
					result = task.load();
				} catch (Exception e) {
					error = e.toString();
					Logger.error("game centre " + task.getUrl() + ": " + e);
				}
				final Object value = result;
				final String failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (value != null) {
							callback.onSuccess(value);
						} else {
							callback.onFailure(failure);
						}
					}
				});
			}
		}, "GameCenterLoad").start();
	}
}
