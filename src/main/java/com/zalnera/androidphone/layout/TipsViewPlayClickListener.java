/*
 * Click listener that opens the current tip when it is a history or channel history record,
 * passing 0 as the second argument. HistoryRecord is checked first. The tips are hidden after any
 * click.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;

class TipsViewPlayClickListener implements View.OnClickListener {
	final TipsView tipsView;

	TipsViewPlayClickListener(TipsView tipsView) {
		this.tipsView = tipsView;
	}

	@Override
	public void onClick(View v) {
		if (tipsView.currentTip instanceof HistoryRecord) {
			HistoryRecord record = (HistoryRecord) tipsView.currentTip;
			tipsView.onTipClick(record, 0);
		} else if (tipsView.currentTip instanceof ChannelHistoryRecord) {
			ChannelHistoryRecord record = (ChannelHistoryRecord) tipsView.currentTip;
			tipsView.onTipClick(record, 0);
		}
		tipsView.setTipsVisible(false);
	}

}
