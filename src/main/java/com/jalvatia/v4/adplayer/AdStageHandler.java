/*
 * Times the request, material download and playback phases. Each begin event replaces the
 * presenter's timer for that phase with a freshly started one, and each end event pauses it. An
 * end without a prior begin does nothing.
 */
package com.jalvatia.v4.adplayer;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.PlayTimer;

class AdStageHandler implements AdProgressListener {

	final AdPresenter presenter;

	AdStageHandler(final AdPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPlayBegin() {
		// Each begin creates a new timer, so repeated plays do not add to an old one.
		presenter.playTrack = new PlayTimer();
		presenter.playTrack.start();
	}

	@Override
	public void onPlayEnd() {
		if (presenter.playTrack != null) {
			presenter.playTrack.pause(true);
		}
	}

	@Override
	public void onMaterialBegin() {
		AppLog.debug("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
		presenter.materialTrack = new PlayTimer();
		presenter.materialTrack.start();
	}

	@Override
	public void onMaterialEnd() {
		AppLog.debug("WHAT_DOWNLOAD_AD_MATERIAL_END");
		if (presenter.materialTrack != null) {
			presenter.materialTrack.pause(true);
		}
	}

	@Override
	public void onRequestBegin() {
		AppLog.debug("WHAT_REQUEST_ADINFO_BEGIN");
		presenter.requestTrack = new PlayTimer();
		presenter.requestTrack.start();
	}

	@Override
	public void onRequestEnd() {
		AppLog.debug("WHAT_REQUEST_ADINFO_END");
		if (presenter.requestTrack != null) {
			presenter.requestTrack.pause(true);
		}
	}
}
