/*
 * Handles the detail activity's messages. what 0 carries the loaded GameData: it hides the loading
 * bar and shows the details or closes. what 1 closes after the network toast. what 2 updates the
 * download state after an install.
 */
package com.zalnera.vas.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.Logger;

class GCGameDetailHandler extends Handler {
	final GCGameDetailActivity activity;

	GCGameDetailHandler(GCGameDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Logger.info("GC_Detail_gotData!");
			activity.gameDetail = (GameData) msg.obj;
			activity.loadingBar.setVisibility(View.GONE);
			// A null payload is treated like a failed load: the same network toast is shown and
			// the screen closes.
			if (activity.gameDetail != null) {
				activity.showGameDetail();
			} else {
				Toast.makeText(activity, "请检查网络!", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			break;
		case 1:
			Toast.makeText(activity, "请检查网络!", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 2:
			// 收到安装完成广播
			Logger.info("GC_Detail_Receiver_apkInstalled!");
			// Any what value other than 0, 1 or 2 is ignored.
			activity.updateDownloadState(false, 2);
		}
	}
}
