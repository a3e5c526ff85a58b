/*
 * Resolves a source URL off the main thread, then starts a video-playing activity for it and
 * reports the outcome to a PlayListener. doInBackground produces the playable address, and
 * onPostExecute runs on the UI thread. There it calls onResolved before launching the intent, or
 * onUnresolved when no address came back.
 */
package com.jalvatia.v4.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;

/**
 * 解析并播放视频
 */
final class PlayUrlTask extends AsyncTask<Void, Void, String> {

	final String sourceUrl;
	final int episode;
	final PlayListener listener;
	final Context context;

	PlayUrlTask(String url, int episode, PlayListener listener, Context context) {
		sourceUrl = url;
		this.episode = episode;
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... none) {
		String videoUrl = sourceUrl;
		// 判断是否qvod协议并且解析播放地址
		if (!QvodPlugin.isQvodUrl(videoUrl)) {
			try {
				videoUrl = QvodPlugin.resolveQvodUrl(videoUrl, episode);
			} catch (Exception e) {
				videoUrl = null;
			} // reported as unresolved
		}
		return videoUrl;
	}
	
	@Override
	protected void onPostExecute(String videoUrl) {
		if (!TextUtils.isEmpty(videoUrl)) {
			this.listener.onResolved();
			AppLog.debug("QVOD->videoUrl: " + videoUrl);
			Intent intent = new Intent();
			if (QvodPlugin.isQvodPluginInstalled(this.context))
				intent.setAction("QvodPlugin.PPTV.VIDEO_PLAY_ACTION");
			intent.setDataAndType(Uri.parse(videoUrl), "video/*");
			this.context.startActivity(intent);
		} else {
			this.listener.onUnresolved();
		}
	}
}
