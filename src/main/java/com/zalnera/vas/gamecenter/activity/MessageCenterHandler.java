/*
 * Applies the message center's fetch result: what 0 stores the list and builds the adapter, and
 * what 1 shows an error toast and closes the screen. Both hide the loading spinner.
 */
package com.zalnera.vas.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.util.Logger;

class MessageCenterHandler extends Handler {

	final GCMessageCenterActivity activity;

	MessageCenterHandler(GCMessageCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.GONE);
			activity.msgList = (com.jalvatia.v4.xml.DataList) msg.obj;
			// msgItems must be set before setupAdapter, which builds the list from it.
			activity.msgItems = activity.msgList.dataList;
			Logger.debug("msglist= " + activity.msgList.dataList.toString());
			activity.setupAdapter();
			break;

		case 1:
			activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(activity, "数据获取错误!", Toast.LENGTH_SHORT).show();
			// A failed fetch leaves no list to show, so the screen is closed instead of showing an
			// empty list.
			activity.finish();
			break;
		}
	}

}
