/*
 * Unless the view is in download mode, reports the selected index and its entries to the activity.
 * It then always notifies the detail provider about the clicked item, with the action flag false.
 */
package com.zalnera.androidphone.ui.detail.views;

class RefreshRunnable implements Runnable {
	final VarietyPlayView playView;

	RefreshRunnable(VarietyPlayView varietyPlayView) {
		this.playView = varietyPlayView;
	}

	@Override
	public void run() {
		if (!playView.downloadMode) {
			playView.activity.onChannelLoaded(playView.selectedIndex, playView.videoInfo.getEntries());
		}
		playView.detailProvider.onItemAction(playView.selectedView, playView.clickedItem, false);
	}
	
}
