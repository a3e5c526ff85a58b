/*
 * Posts one rating as a form to the dialog's score address on a background thread.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Bundle;

import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.login2.UserPrefs;

class ScoreSubmitTask implements Runnable
{
	final ScoreDialog dialog;
	final int score;

	ScoreSubmitTask(ScoreDialog dialog, int score)
	{
		this.dialog = dialog;
		this.score = score;
	}

	@Override
	public void run()
	{
		Bundle params = new Bundle();
		params.putString("cid", "" + dialog.videoInfo.getChannelId());
		// Halves the doubled score back to stars with integer division, so a score of 7 is sent as
		// 3.
		params.putString("sc", "" + score / 2);
		params.putString("username", UserPrefs.getUsername(dialog.context));
		params.putString("appid", dialog.context.getPackageName());
		params.putString("appver", AppInfo2.getVersionName(dialog.context));
		params.putString("appplt", "aph");
		HttpUtils.postForm(dialog.scoreUrl, params);
	}
}
