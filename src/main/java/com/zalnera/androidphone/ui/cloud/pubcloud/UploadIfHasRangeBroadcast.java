/*
 * Receives the scheduled retry broadcast and resumes an upload from the UploadInfo, feature and
 * remote path that UploadRangeTask put into the alarm. A missing extras bundle or any missing
 * value drops the broadcast. Otherwise a BroadcastUploadTask is started with the feature as its
 * alarm tag, so finishing cancels that same alarm.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.StringUtils2;

/**
 * 指定上传的分段时
 *
 */
public class UploadIfHasRangeBroadcast extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			startUploadFromIntent(context, intent);
		}
	}

	private void startUploadFromIntent(Context context, Intent intent) {

		Bundle extras = intent.getExtras();
		if (null == extras) {
			return;
		}
		UploadInfo info = (UploadInfo) extras.getSerializable("locpath_fid_feature_seg");
		String feature = extras.getString("com_feature");
		String remotePath = extras.getString("remote_file_path");
		if (null == info || StringUtils2.isEmpty(feature) || StringUtils2.isEmpty(remotePath)) {
			return;
		}
		new BroadcastUploadTask(this, context, info.activity, info, feature, remotePath, feature, context).start();
	}
}
