package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Render devices appearing or leaving, and newly scanned pictures, while the picture pager is open.
 */
class DmrChangeReceiver extends BroadcastReceiver {
	final LocalResourcePictureShowActivity activity;

	DmrChangeReceiver(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PictureScanHelper.ACTION_PICTURE_CHANGE.equals(intent.getAction())) {
			activity.handler.sendEmptyMessage(PictureShowHandler.MSG_PICTURES);
		} else {
			activity.handler.sendEmptyMessage(PictureShowHandler.MSG_DEVICES);
		}
	}
}
