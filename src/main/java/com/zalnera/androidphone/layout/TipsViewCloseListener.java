/*
 * Close listener that removes the text tip layout with GONE, so it takes no space, and marks the
 * tips hidden.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class TipsViewCloseListener implements View.OnClickListener {
	final TipsView tipsView;

	TipsViewCloseListener(TipsView tipsView) {
		this.tipsView = tipsView;
	}

	@Override
	public void onClick(View v) {
		tipsView.textTipsLayout.setVisibility(View.GONE);
		tipsView.setTipsVisible(false);
	}
}
