/*
 * Loads tip data into currentTip and shows the tip text only when data was found; a null result
 * still replaces the previous tip.
 */
package com.zalnera.androidphone.layout;

class TipsViewLoadRunnable implements Runnable {
	final TipsView tipsView;

	TipsViewLoadRunnable(TipsView tipsView) {
		this.tipsView = tipsView;
	}

	@Override
	public void run() {
		tipsView.currentTip = tipsView.loadTipData();
		if (tipsView.currentTip != null) {
			tipsView.showTipsText();
		}
	}
}
