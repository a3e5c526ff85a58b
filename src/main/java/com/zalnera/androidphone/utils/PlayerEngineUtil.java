package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.sdk.MediaSDK;

/**
 * The P2P media engine as the player sees it: its version for play requests, whether it is up,
 * and ending the local http mp4 serve of a record.
 */
public class PlayerEngineUtil {

	/** The engine's version, sent as k_ver with play requests. */
	public static String getEngineInfo(Context context) {
		return AppHelper.getPPBoxVersion(context);
	}

	public static boolean isEngineReady(Context context) {
		return AppHelper.initMediaEngine(context);
	}

	/** Tells the engine that the mp4 record it serves over http is no longer played. */
	public static void stopHttpMp4(Context context) {
		MediaSDK.setStatus("http", "mp4", "stop");
	}
}
