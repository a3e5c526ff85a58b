/*
 * Progress listener that stores every reported time in commentPage and checks timed actions only
 * while the danmaku view exists and is shown.
 */
package com.zalnera.androidphone.layout;

class QualityChangeListener implements ProgressListener {
	final VideoPlayerFragment fragment;

	QualityChangeListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int time) {
		fragment.commentPage = time;
		if (fragment.danmakuView != null && fragment.danmakuView.isShown()) {
			fragment.checkTimedActions(time);
		}
	}
}
