package com.zalnera.androidphone.ui.detail.views;

class RefreshRunnable implements Runnable {
	final VarietyPlayView playView;

	RefreshRunnable(VarietyPlayView varietyPlayView) {
		this.playView = varietyPlayView;
	}

	@Override
	public void run() {
		// In download mode the list is left as is, but the selected item is still reported with
		// isAction false.
		if (!playView.downloadMode) {
			playView.context.updateVideoList(playView.currentType, playView.channel.getEntries());
		}
		playView.dataProvider.onItemAction(playView.selectedView, playView.selectedItem2, false);
	}
	
}
