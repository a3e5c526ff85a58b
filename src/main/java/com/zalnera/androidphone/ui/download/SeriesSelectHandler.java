/*
 * Turns message codes from the series fetch into UI changes on the selection screen. Code 1000
 * hides the loading view and shows the selection view. Codes 1001 to 1003 hide it and toast an
 * error unless the activity is finishing. Code 1004 passes a playlist from msg.obj to
 * deliverEpisodes.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

class SeriesSelectHandler extends Handler {

	final DownloadSeriesSelectActivity activity;

	SeriesSelectHandler(DownloadSeriesSelectActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.loadingView.setVisibility(View.GONE);

			// 显示页面
			activity.showSelectView();
			break;

		// 没查找到
		case 1001:
			if (!activity.isFinishing()) {
				Toast.makeText(activity, R.string.download_failed,
						Toast.LENGTH_LONG).show();
			}
			activity.loadingView.setVisibility(View.GONE);
			break;

		// 网络不可用
		case 1002:
			// Queued duplicates of 1002 are dropped, so a burst of them gives one toast.
			activity.handler
					.removeMessages(1002);
			if (!activity.isFinishing()) {
				Toast.makeText(activity, R.string.network_not_available_msg,
						Toast.LENGTH_SHORT).show();
			}
			activity.loadingView.setVisibility(View.GONE);
			break;

		// 分集信息不存在
		case 1003:
			// Same for 1003: pending copies are removed before the single toast.
			activity.handler
					.removeMessages(1003);
			if (!activity.isFinishing()) {
				Toast.makeText(activity, R.string.download_failed,
						Toast.LENGTH_SHORT).show();
			}
			activity.loadingView.setVisibility(View.GONE);
			break;

		// 获得分集信息
		case 1004:
			ArrayList playlist = (ArrayList) msg.obj;
			DownloadSeriesSelectActivity.deliverEpisodes(activity, playlist);
			break;
		}
	}

}
