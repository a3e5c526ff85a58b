/*
 * Handles the two messages DmrChangeReceiver sends to the picture pager, so device and picture
 * updates are both applied on the handler's thread.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

/**
 * On the UI thread: MSG_DEVICES rebuilds the render-device list (found devices, then this phone),
 * MSG_PICTURES reloads the pager from the pictures scanned so far.
 */
class PictureShowHandler extends Handler {
	static final int MSG_DEVICES = 1;
	static final int MSG_PICTURES = 2;
	final LocalResourcePictureShowActivity activity;

	PictureShowHandler(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_DEVICES) {
			activity.devices.clear();
			// With no render device found, the list stays empty and gets no "mylocal" entry;
			// otherwise that entry goes last.
			if (DMCUIReceiver.renderDevices.size() > 0) {
				activity.devices.addAll(DMCUIReceiver.renderDevices);
				activity.devices.add(new RenderDevice("mylocal", "本机"));
			}
			// The adapter may not exist yet when devices are reported.
			if (activity.deviceAdapter != null) {
				activity.deviceAdapter.setItems(activity.devices);
			}
			activity.setDeviceListVisible(!activity.deviceListShown);
		} else if (msg.what == MSG_PICTURES) {
			PictureListHolder.prepare();
			activity.filePaths.clear();
			activity.filePaths.addAll(PictureListHolder.getPictures());
			activity.pagerAdapter.notifyDataSetChanged();
			// The total is updated after the reload, so "n/count" shows the new total from the
			// next page change.
			activity.pageChangeListener.setCount(activity.filePaths.size());
		}
	}
}
