package com.zalnera.androidphone.ui.download.series;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;

class VarietyHandler extends Handler {
	final VarietyPlayView owner;

	VarietyHandler(VarietyPlayView varietyPlayView) {
		this.owner = varietyPlayView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Only code 0 is handled, and the list in obj is not read.
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 0:
				owner.seriesList = HistoryManager.loadHistory(owner.getContext(), owner.videoInfo);
				// Month tabs are redrawn only when parseDates returns true; otherwise the previous
				// tabs stay. A year that the reload no longer has gives way to the first one.
				if (owner.parseDates(owner.videoInfo)) {
					if (!owner.dateMap.containsKey(owner.selectedMonth)) {
						owner.selectedMonth = owner.monthList.get(0);
						owner.monthSelector.setText(owner.selectedMonth);
					}
					owner.showMonthTabs(owner.selectedMonth);
				}
				break;
		}
	}
}
