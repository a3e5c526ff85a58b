/*
 * Background upload run started by CrashHandler. It sends the .cr crash reports, then the player
 * logs when native .dmp files exist, then the .dmp files, each under its own platform tag. Finally
 * it clears CrashHandler.uploadThread so a later call can start a new run.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.ppmedia.MeetSDK;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StorageUtils;

import java.io.File;

final class CrashUploadThread extends Thread {

	final Context context;

	CrashUploadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		MeetSDK.makePlayerlog();
		CrashHandler.uploadCrashFiles(context, "aphone_crash", StorageUtils.getLogDir(), ".cr");
		try {
			File[] crFiles = CrashHandler.listCrashFiles(context, StorageUtils.getLogDir(), ".dmp");
			if (crFiles != null && crFiles.length > 0) {
				// player.log is deleted before the remaining .log files in the temporary directory
				// are uploaded.
				File logFile = new File(StorageUtils.TMP_DIR + "player.log");
				if (logFile != null && logFile.exists()) logFile.delete();
				CrashHandler.uploadCrashFiles(context, "aphone_player_log", StorageUtils.TMP_DIR, ".log");
			}
		} catch (Exception e) {
			AppLog.error("player log upload " + e);
		}
		CrashHandler.uploadCrashFiles(context, "aphone_sdk_crash", StorageUtils.getLogDir(), ".dmp");
		CrashHandler.uploadThread = null;
	}
}
