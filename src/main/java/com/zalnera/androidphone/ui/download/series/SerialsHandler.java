/*
 * On message 0 from the loader, reloads the series history for videoInfo, splits it with
 * VideoUtils.paginate using the fixed arguments 5 and 4, and passes the pages to showTabs. The
 * failure message 1 matches no case and changes nothing.
 */
package com.zalnera.androidphone.ui.download.series;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.videolist.PageInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class SerialsHandler extends Handler {
	final SerialsPlayView owner;

	SerialsHandler(SerialsPlayView serialsPlayView) {
		this.owner = serialsPlayView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 0:
				owner.seriesList = HistoryManager.loadHistory(owner.getContext(), owner.videoInfo);
				ArrayList<PageInfo> pageInfos = VideoUtils.paginate(owner.seriesList, 5, 4);
				owner.showTabs(pageInfos);
				break;
		}
	}
}
