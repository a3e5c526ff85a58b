/*
 * Moves a resolved material address from the background thread onto the UI thread as a
 * TextUpdateTask.
 */
package com.jalvatia.v4.adplayer;

class AdTextForwarder implements AdMessageListener {

	final AdPresenter presenter;

	AdTextForwarder(AdPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onMessage(String message) {
		presenter.activity.runOnUiThread(new TextUpdateTask(this, message));
	}
}
